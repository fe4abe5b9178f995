package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Stand-in for android-wheel's WheelView (not served by Maven Central): a column of the adapter's
 * items around the current one, the current one on the foreground drawable; tapping an item makes
 * it current. It does not scroll by flinging or draw the shadow.
 */
public class WheelView extends LinearLayout {
    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private int foreground;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = resource;
        showItems();
    }

    public void setShadowColor(int start, int middle, int end) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Any index is kept as given here; android-wheel ignores one outside the items unless the
     * wheel is cyclic.
     */
    public void setCurrentItem(int index) {
        currentItem = index;
        showItems();
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(adapter.getItemsCount() - 1, currentItem + visibleItems / 2);
        for (int i = first; i <= last; i++) {
            final int index = i;
            View item = adapter.getItem(i, null, this);
            if (i == currentItem && foreground != 0) {
                item.setBackgroundResource(foreground);
            }
            item.setOnClickListener(v -> setCurrentItem(index));
            addView(item);
        }
    }
}
