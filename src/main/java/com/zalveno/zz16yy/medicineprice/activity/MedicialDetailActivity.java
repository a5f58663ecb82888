/*
 * Shows one medicine's details as label/value rows. The id under KEY_1 and the name under KEY_2,
 * both put there by MedicialListActivity, drive the GET request and the title. handleResult parses
 * the reply into a Medicine, turns it into a map and builds one row per listed field.
 */
package com.zalveno.zz16yy.medicineprice.activity;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.medicineprice.model.Medicine;
import com.zalveno.zz16yy.medicineprice.model.UrlParam;
import com.zalveno.zz16yy.serviceprice.model.ServiceAdapterModel;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicialDetailActivity extends SuperSimpleAdapterActivity<ServiceAdapterModel> {
    
    @Override
    public void createView(int layoutId) {
        super.createView(layoutId);
        title.setText(map.get(Constant.KEY_2).toString());
        loadData();
    }
    
    private void loadData(){
        UrlParam url=new UrlParam();
        // KEY_1 holds the id of the medicine row tapped in the list.
        url.setId(map.get(Constant.KEY_1).toString());
        
        httpTool=new HttpTool("https://www.drugprice.example/androidapi/medic_detail.jsp", url.toMap());
        pb.getProgressDialog().show();
        httpTool.get(false, handler);
    }

    @Override
    public boolean handleResult(Object obj) {
        Medicine med=GsonTool.fromJson(obj.toString(), Medicine.class);
        
        HashMap<String, Object> map=Tools.toMap(med);
        
        from=new String[]{"project","content"};
        resource=R.layout.service_detail;
        to=new int[]{R.id.service_project,R.id.service_content};
        // key and pro are parallel arrays and must stay the same length (15 each). key[i] is
        // looked up in the map and shown under label pro[i]; for example, key[9] "zglsj" is shown
        // under pro[9] 最高零售价.
        String key[]=new String[]{"zwtym","cpm","ywtym","cpmbm","spm","cfy_desc","gg","bzjx_desc","bzcz_desc","zglsj","zbj","zblsj","yppzwh","scs_desc","gys_desc"};
        String pro[]=new String[]{"中文通用名","产品名称","英文通用名","产品名编码","商品名","是否处方药","规格","标准剂型","包装材质","最高零售价","中标价格","中标零售价","药品批准文号","生产企业","销售企业"};
        list=new ArrayList<ServiceAdapterModel>();
        // If the map is empty, the loop never runs and the list stays empty.
        for (int i = 0; i < key.length&&map.size()>0; i++) {
            list.add(new ServiceAdapterModel(pro[i], map.get(key[i])));
        }
        setAdapter();
        return true;
    }
    
}
