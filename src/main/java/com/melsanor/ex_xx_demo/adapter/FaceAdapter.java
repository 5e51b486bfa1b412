/*
 * Fills one page of the emoji grid. The emoji map's values are copied once into a list, and each
 * page shows emojisPerPage consecutive entries plus a final delete cell. Cells past the end of the
 * list show no image, and every cell is sized from the f000 drawable.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表情适配器
 */
public class FaceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int currentPage = 0;
    private List<Integer> faceIds = new ArrayList<>();
    private Map<String, Integer> faceMap;

    public FaceAdapter(Context context, int currentPage) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currentPage = currentPage;
        faceMap = MyApplication.getInstance().getEmojiMap();
        // faceIds follows the map's iteration order, so page contents depend on the map that
        // getEmojiMap returns.
        loadFaceIds();
    }

    private void loadFaceIds() {
        for (Map.Entry<String, Integer> item : faceMap.entrySet()) {
            faceIds.add(item.getValue());
        }
    }

    @Override
    public int getCount() {
        // The one extra cell is the delete key, so every page has the same count, including a
        // short last page.
        return MyApplication.emojisPerPage + 1;
    }

    @Override
    public Object getItem(int position) {
        // Example: with 20 emojis per page on page 2, position 5 maps to index 5 + 20 * 2 = 45.
        int index = position + MyApplication.emojisPerPage * currentPage;
        return index < faceIds.size() ? faceIds.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder faceViewHolder;
        if (convertView == null) {
            faceViewHolder = new FaceViewHolder();
            convertView = inflater.inflate(R.layout.face, null, false);
            faceViewHolder.icon = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(faceViewHolder);
        } else {
            faceViewHolder = (FaceViewHolder) convertView.getTag();
        }
        // The last cell is the delete key, and its background is cleared.
        if (position == MyApplication.emojisPerPage) {
            faceViewHolder.icon.setImageResource(R.drawable.emotion_del_selector);
            faceViewHolder.icon.setBackgroundDrawable(null);
        } else {
            int index = position + MyApplication.emojisPerPage * currentPage;
            if (index < faceIds.size()) {
                faceViewHolder.icon.setImageResource(faceIds.get(index));
            } else {
                // Clearing the image keeps a recycled cell from showing an earlier emoji.
                faceViewHolder.icon.setImageDrawable(null);
            }
        }
        ViewScaleHelper.setViewSizeFromResource(context.getResources(), faceViewHolder.icon, R.drawable.f000);
        return convertView;
    }

    public static class FaceViewHolder {
        ImageView icon;
    }
}
