/*
 * Shows the Content list received under KEY_2 as an expandable list, titled with the KEY_1 text.
 * Each non-null Content becomes its own group keyed by a display name, with itself as the only
 * child, and the two maps go to InspectDeatialAdapter. When a group opens, its position is passed
 * to CollapseGroupTool together with the list view.
 */
package com.zalveno.zz16yy.inspect.activity;

import android.widget.ExpandableListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.CollapseGroupTool;
import com.zalveno.zz16yy.inspect.adapter.InspectDeatialAdapter;
import com.zalveno.zz16yy.inspect.model.Content;
import com.zalveno.zz16yy.inspect.model.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InspectDetailActivity extends SuperActionBarActivity implements ExpandableListView.OnGroupExpandListener {
    
    private ExpandableListView expandableListView;
    /**
     * Group name to header, in the order of the received list.
     */
    private LinkedHashMap<String,Title> groups;
    /**
     * Group name to its one-element child list; uses the same keys as groups.
     */
    private Map<String, List<Content>> childs;
    private List<Content> contents;
    private List<Content> child;
    private Content content;
    private InspectDeatialAdapter adapter;
    
    @Override
    public int getLayoutId(){
        
        return R.layout.inspectdetail;
    }
    
    @Override
    public void createView(int layoutId){
        
        super.createView(layoutId);
        title.setText(map.get(Constant.KEY_1).toString());
        //获取传过来的检验数据
        contents = (List<Content>)map.get(Constant.KEY_2);
        
        expandableListView = (ExpandableListView) findViewById(R.id.check_detail);
        expandableListView.setGroupIndicator(null); //去除组指标
        expandableListView.setOnGroupExpandListener(this); //设置组展开监听
        
        // A null list leaves the view without an adapter.
        if(contents!=null){
            groups = new LinkedHashMap<String,Title>();  //用于存储组名称
            childs = new HashMap<String, List<Content>>();
            for(int i=0;i<contents.size();i++){
                content = contents.get(i);
                if(content!=null){
                    child = new ArrayList<Content>();
                    child.add(content);  //将content数据添加到child中
                    String name = "";
                    // A jc of "" gives the bare name; any other value is appended in brackets,
                    // e.g. name Blood and jc B1 give Blood(B1), and a null jc shows as (null).
                    if("".equals(content.getJc())){
                        name = content.getName();
                    } else{
                        name = content.getName()+"("+content.getJc()+")";
                    }
                    // Two items with the same display name leave one group: the later one replaces
                    // the header and child list, while the group keeps the first one's position.
                    groups.put(name, new Title(content));
                    childs.put(name, child);
                }
            }
            adapter = new InspectDeatialAdapter(this, groups, childs);
            expandableListView.setAdapter(adapter);
        }
    }
    
    @Override
    public void onGroupExpand(int groupPosition){
        
        CollapseGroupTool.CollapseGroup(expandableListView, groupPosition);
        
    }
}
