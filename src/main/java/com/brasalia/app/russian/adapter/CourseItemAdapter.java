/*
 * Shows a list of strings in a RecyclerView, one row per string. Each row is inflated from
 * item_textview2. Its holder looks up the tvIdom text view once. Binding then writes the string at
 * the row's position into that view.
 */
package com.brasalia.app.russian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasalia.app.russian.R;

import java.util.List;

public class CourseItemAdapter extends RecyclerView.Adapter<CourseItemAdapter.ViewHolder> {
    
    private Context context;
    /**
     * The list is kept by reference and read on every count and bind, so the caller must notify
     * the adapter after changing it.
     */
    private List<String> curList;
    
    public CourseItemAdapter(Context context, List<String> curList) {
        this.context = context;
        this.curList = curList;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_textview2, null);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position runs from 0 to getItemCount() minus 1, so it indexes curList directly.
        holder.textView.setText(curList.get(position));
    }
    
    @Override
    public int getItemCount() {
        return curList.size();
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvIdom);
        }
    }
}
