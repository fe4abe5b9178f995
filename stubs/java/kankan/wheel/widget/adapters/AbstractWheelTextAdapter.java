package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for android-wheel's text adapter (not served by Maven Central): inflates the item layout
 * and puts getItemText into its text view.
 */
public abstract class AbstractWheelTextAdapter {
    public static final int NO_RESOURCE = 0;

    protected Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * Unlike android-wheel, whose adapter returns null for an index outside 0 to getItemsCount() -
     * 1, this stub checks no range and asks getItemText for any index.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = itemResource == NO_RESOURCE ? new TextView(context)
                    : LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView text = (TextView) (itemTextResource == NO_RESOURCE ? view : view.findViewById(itemTextResource));
        text.setText(getItemText(index));
        return view;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();
}
