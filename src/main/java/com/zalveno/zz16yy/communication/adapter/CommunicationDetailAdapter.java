/*
 * Builds the rows of a post-and-replies list: the constructor takes the post from the first list
 * element along with its reply list, and getView inflates a header row for position 0 and a left
 * or right row for each reply. Because each position is its own view type, every row is drawn in
 * its own layout branch, and each call inflates a fresh view rather than reusing convertView.
 * Reply rows append the shared introduce string resource to the reply text.
 */
package com.zalveno.zz16yy.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.common.util.PhoneService;
import com.zalveno.zz16yy.communication.model.CommunicationDetail;
import com.zalveno.zz16yy.communication.model.Reply;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Renders one post followed by its replies, with the post as position 0 and reply n as position n.
 * Only the first element of the list is read for content.
 */
public class CommunicationDetailAdapter extends ArrayAdapter<CommunicationDetail> {
    private LayoutInflater mInflater;
    private List<CommunicationDetail> list;
    /**
     * The post shown in the header row; it is set once in the constructor, so replacing the list's
     * first element afterwards does not change the header.
     */
    private CommunicationDetail details;
    /**
     * Replies of the post; this may be null, in which case only the header row exists.
     */
    private List<Reply> replys;
    private String text;
    /**
     * Options for reply avatars only: the loading drawable for loading, empty URI and failure,
     * memory and disk caching, and a rounded displayer with radius 90. The header avatar uses
     * ImageLoaderTool's options instead.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading)
            .showImageForEmptyUri(R.drawable.loading)
            .showImageOnFail(R.drawable.loading).cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(90))
            .build();

    public CommunicationDetailAdapter(Context context,
                                      List<CommunicationDetail> objects) {
        super(context, 0, objects);
        list = objects;
        mInflater = PhoneService.getLayoutInflaterService(context);
        // The list must hold at least one element, otherwise get(0) throws
        // IndexOutOfBoundsException.
        details = list.get(0);
        replys = details.getReply();
        text = context.getResources().getString(R.string.introduce);
    }

    @Override
    public int getCount() {
        // One header row plus one row per reply, so 4 replies give 5 rows.
        return replys == null ? 1 : replys.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to be below this count, because
        // positions are used as types: one type per row.
        return getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;
        if (type == 0) {
            view = mInflater.inflate(R.layout.commucation_item_head, parent,
                    false);
            ImageView image = (ImageView) view.findViewById(R.id.master);
            ImageLoader.getInstance().displayImage(details.getAvatar(), image,
                    ImageLoaderTool.getDisplayImageOptions(),
                    ImageLoaderTool.getAnimateFirstDisplayListener());
            TextView date = (TextView) view.findViewById(R.id.date);
            date.setText(details.getTime());
            TextView author = (TextView) view.findViewById(R.id.author);
            author.setText(details.getName());
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(details.getDetail());
        } else {
            // Odd positions take the left-hand layout and even ones the right-hand layout.
            // Position 3 inflates bodyleft and shows reply index 2, while position 2 inflates
            // bodyright and shows reply index 1.
            if (type != 0 && type % 2 != 0) {
                view = mInflater.inflate(R.layout.commucation_item_bodyleft,
                        parent, false);
                // Position minus one skips the header row, so position 1 maps to the first reply.
                Reply reply = replys.get(position - 1);
                ImageView image = (ImageView) view
                        .findViewById(R.id.patientimage);
                // A null or empty avatar URL skips the loader and shows the loading drawable
                // directly.
                if (reply.getAvatar() != null && !"".equals(reply.getAvatar())) {
                    ImageLoader.getInstance().displayImage(reply.getAvatar(), image, options,
                            ImageLoaderTool.getAnimateFirstDisplayListener());
                } else {
                    image.setImageResource(R.drawable.loading);
                }
                TextView author = (TextView) view.findViewById(R.id.author);
                author.setText(reply.getName());
                TextView xuhao = (TextView) view.findViewById(R.id.xuhao);
                // The label is the row position, which equals the reply's 1-based index, followed
                // by a fixed suffix.
                xuhao.setText(type + "楼");
                TextView date = (TextView) view.findViewById(R.id.date);
                date.setText(reply.getTime());
                TextView content = (TextView) view.findViewById(R.id.content);
                // The string resource read in the constructor is appended to every reply's text.
                content.setText(reply.getDetail() + text);
            } else {
                // Same bindings as the odd branch, only with the right-hand layout.
                view = mInflater.inflate(R.layout.communication_item_bodyright,
                        parent, false);
                Reply reply = replys.get(position - 1);
                ImageView image = (ImageView) view
                        .findViewById(R.id.patientimage);
                if (reply.getAvatar() != null && !"".equals(reply.getAvatar())) {
                    ImageLoader.getInstance().displayImage(reply.getAvatar(), image, options,
                            ImageLoaderTool.getAnimateFirstDisplayListener());
                } else {
                    image.setImageResource(R.drawable.loading);
                }
                TextView author = (TextView) view.findViewById(R.id.author);
                author.setText(reply.getName());
                TextView xuhao = (TextView) view.findViewById(R.id.xuhao);
                xuhao.setText(type + "楼");
                TextView date = (TextView) view.findViewById(R.id.date);
                date.setText(reply.getTime());
                TextView content = (TextView) view.findViewById(R.id.content);
                content.setText(reply.getDetail() + text);
            }
        }
        return view;
    }
}
