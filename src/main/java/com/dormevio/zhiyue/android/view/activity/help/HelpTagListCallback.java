/*
 * Receives the tag-list response, whose result types are List and ClipTagFilterMeta as named by
 * the two parser overrides. On success, the children of the first list element are both shown and
 * saved through the activity. An empty or missing list shows a fetch-failure message instead.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.okhttplib.HttpCallback;
import com.okhttplib.HttpResponse;

import java.io.IOException;
import java.util.List;

class HelpTagListCallback extends HttpCallback<ClipTagFilterMeta> {
    final HelpTagSelectorActivity activity;
    HelpTagListCallback(HelpTagSelectorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) throws IOException {
        super.onResponse(response);
        // An unsuccessful response gets no message here and leaves the screen unchanged.
        if(response.isSuccessful()){
            List<ClipTagFilterMeta> data = (List<ClipTagFilterMeta>) response.getData();
            if (data != null && data.size() > 0) {
                // Only the first top-level entry is used and any later entries are ignored. The
                // groups are applied to the screen before they are stored.
                activity.applyTagGroups(data.get(0).getChildren());
                activity.storeTagGroups(data.get(0).getChildren());

            } else {
                NoticeUtils.showMessage(activity.getActivity(), activity.getString(R.string.error_get_fail));
            }
        }
    }

    /**
     * This list type, together with the bean class below, matches the cast to List of
     * ClipTagFilterMeta in onResponse.
     */
    @Override
    public Class parserResultListOrMap() {
        return List.class;
    }

    @Override
    public Class<ClipTagFilterMeta> parserResultBean() {
        return ClipTagFilterMeta.class;    }

}
