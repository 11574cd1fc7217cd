/*
 * Searches a fixed word list as the user types. Each text change with a non-empty query filters
 * wordData by substring and puts the result in a new SearchIdomAdapter on the RecyclerView; an
 * empty query only hides the clear icon. The cross icon empties the field, which clears the list
 * through the same watcher, and tapping the field forces focus and the keyboard. An empty result
 * still renders one row with a no-match message.
 */
package com.brasalia.app.russian.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.config.PostgraduateExam;
import com.brasalia.app.russian.config.PostgraduateExam2;
import com.brasalia.app.russian.utils.CommonUtils;
import com.brasalia.app.russian.utils.ScreenUtils;
import com.brasalia.app.russian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchWordActivity extends ActionBarActivity implements View.OnClickListener {
   private EditText searchEt;
   /**
    * Built once per activity from both exam arrays through CommonUtils.concat. getSearchList scans
    * all of it on every keystroke.
    */
   private String[] wordData = CommonUtils.concat(PostgraduateExam.getArray(),PostgraduateExam2.getArray());
   private View crossImg;
   private TextView searchText;
   private RecyclerView recyclerView;
   private SearchIdomAdapter adapter;

    @Override
    protected void initView() {
        searchEt=findViewById(R.id.et_top_search);
        crossImg=findViewById(R.id.view_cross);
        searchText =findViewById(R.id.tv_search);
        recyclerView =findViewById(R.id.recycler__search_list);

    }

    @Override
    protected void initData() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The adapter is dropped before every change, so an emptied field leaves the list
                // blank, since onTextChanged sets no new adapter when the length is 0.
                recyclerView.setAdapter(null);
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    if (s.length()>0){
                        crossImg.setVisibility(View.VISIBLE);
                        // Every keystroke builds a fresh result list, adapter and layout manager
                        // instead of updating the previous ones.
                        updateUIMainThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setVisibility(View.VISIBLE);
                                List<String> saveList=getSearchList(String.valueOf(s));
                                adapter=new SearchIdomAdapter(SearchWordActivity.this,saveList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SearchWordActivity.this);
                                mLayoutManager.setOrientation(RecyclerView.VERTICAL);

                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        // The list is not hidden here; beforeTextChanged has already removed its
                        // adapter.
                        crossImg.setVisibility(View.GONE);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setListener() {
        crossImg.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchEt.setOnClickListener(this);
        findViewById(R.id.view_search_back).setOnClickListener(v -> {
            ScreenUtils.closeKeybord(this,searchEt);
            finish();
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_cross:
                // Setting empty text fires the watcher, which hides this icon and blanks the list.
                searchEt.setText("");
                break;
            case R.id.et_top_search:
                searchEt.setCursorVisible(true);
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                // The cursor goes to the length of the trimmed text. With trailing spaces it lands
                // before them: for "ab  " it goes to 2.
                searchEt.setSelection(searchEt.getText().toString().trim().length());
                ScreenUtils.showKeybord(this,searchEt);
                break;
            case R.id.tv_search:
                // Only an empty or all-whitespace query gets a toast. A non-empty one does nothing
                // here, because results already follow the watcher.
                if (searchEt.getText().toString().trim().length()<=0){
                    ToastUtils.showToast(this,"搜索内容不能为空");
                }
                break;
        }
    }

    /**
     * Case-sensitive substring match over wordData, in its order and keeping duplicates. For
     * example, entries abc, xbcy and ab with query bc give [abc, xbcy]. No match gives an empty
     * list.
     */
    private  List<String> getSearchList(String s ){
        List<String> saveList=new ArrayList<>();

        for (String temp:wordData) {
            if (temp.contains(s)){
               saveList.add(temp);
            }
        }
        return saveList;
    }
    private List<String> removeRepeat(List<String> list){

        for( int i=0;i<list.size()-1;i++)
        {
//            从右至左比较
            for (int j = list.size()-1; j > i; j--)
            {
                if(list.get(j).trim().equals(list.get(i).trim()))
                {
                    list.remove(list.get(j));
                }
            }
        }
        return list;
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_search_word;
    }
    /**
     * Keeps the list it was given and binds one string per row. A row click only hides the
     * keyboard.
     */
    class SearchIdomAdapter extends RecyclerView.Adapter<SearchIdomAdapter.MyViewHolder>{
        private Context context;
        private List<String> curList;
        public SearchIdomAdapter(Context context,List<String> list){
            this.context=context;
            this.curList=list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_textview2,null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchIdomAdapter.MyViewHolder holder, int position) {
            // With an empty list getItemCount still reports one row, so position 0 arrives here
            // and gets the fallback text instead of an index lookup.
            if (curList.size()>0){
                holder.textView.setText(curList.get(position));
            }else {
                holder.textView.setText("没匹配到合适的关键词");
            }
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenUtils.closeKeybord(SearchWordActivity.this);
                }
            });

        }

        @Override
        public int getItemCount() {
            // An empty list still has one row, which says that nothing matched.
            return Math.max(curList.size(), 1);
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private LinearLayout ll_item;
            public MyViewHolder(View view) {
                super(view);
                this.textView=view.findViewById(R.id.tvIdom);
                this.ll_item=view.findViewById(R.id.ll_item_idom);
            }
        }
    }
}
