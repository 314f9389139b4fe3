/*
 * Shows a list of ChangeVoiceBean entries as BGM effect tiles: each row gets a title looked up as
 * a string resource named after the bean, a circle-cropped icon loaded by Glide from the bean's
 * icon path, and a mark shown only when the bean's id equals selectedId. Tapping an icon hands
 * this adapter and the row index to ChangeVoiceClickListener, which reads items and listener back
 * from the adapter. Changing selectedId redraws nothing by itself; the mark moves only when rows
 * are bound again.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.ChangeVoiceBean;

/**
 * bgm特效路线适配器
 */
public class BgmEffectAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Shared with ChangeVoiceClickListener, which looks up the entry at the index captured when
     * the row was bound.
     */
    public List<ChangeVoiceBean> items;
    public Context context;
    public String selectedId = "";
    /**
     * Never assigned in this class; ChangeVoiceClickListener casts it to ChangeVoiceOptionListener
     * and requires it to be non-null.
     */
    public EffectSelectListener listener;

    public BgmEffectAdapter(Context context, List<ChangeVoiceBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_voice_effect, parent, false);
        return new BgmEffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        BgmEffectViewHolder myHolder = (BgmEffectViewHolder) holder;
        // The bean's name is used as a string resource name, not as display text; getIdentifier
        // returns 0 when no string has that name.
        int textId = context.getResources().getIdentifier(items.get(position)
                .getName(), "string", "ltd.linfei.voicerecorderpro");
        myHolder.titleView.setText(textId);
        // load the icon with Glide
        String iconPath = items.get(position).getIconPath();
        // PREFER_RGB_565 uses two bytes per pixel instead of four but drops alpha; when the load
        // fails, the default BGM drawable is shown instead.
        com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(iconPath)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .error(R.drawable.ic_change_bgm_def).into(myHolder.iconView);
        myHolder.iconView.setOnClickListener(new ChangeVoiceClickListener(this, position));
        // getId() must not be null, since equals is called on it.
        if (items.get(position).getId().equals(selectedId)) {
            myHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            myHolder.selectedMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BgmEffectViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView selectedMark;

        public BgmEffectViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_effect_item);
            titleView = itemView.findViewById(R.id.tv_effect_item);
            selectedMark = itemView.findViewById(R.id.iv_effect_item_select);
        }
    }

    public interface EffectSelectListener {
    }
}
