/*
 * Supplies the pages of a banner from the youth banner library, one page per DataBean. Each page
 * is a bare ImageView built in code with no layout file. The view fills its parent and is
 * center-cropped. Binding sets its picture from the bean's image resource id.
 */
package com.brasalia.app.russian.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brasalia.app.russian.bean.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean,ImageAdapter.BannerViewHolder> {
    
    public ImageAdapter(List<DataBean> mDatas) {
        super(mDatas);
    }
    
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final ImageView imageView = new ImageView(parent.getContext());
        //图片的ViewGroup.LayoutParams，宽高填充
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //保证图片的缩放方式一致
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }
    
    /**
     * Holds the ImageView that is itself the item view, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        
        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
    
    @Override
    public void onBindView(BannerViewHolder holder, DataBean data, int position, int size) {
        // getImage() is used as a drawable resource id; position and size are not used when
        // binding.
        holder.imageView.setImageResource(data.getImage());
    }
}
