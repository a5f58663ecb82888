/*
 * Lists medicines fetched from the price service, either for a category or for a searched name.
 * createView reads an optional MedicalType from KEY_1 and uses it to pick both the title and the
 * request parameters. handleResult parses the JSON array into Medicine items, which are shown by
 * cpm and scs_desc. Tapping a row opens MedicialDetailActivity with that item's id and name.
 */
package com.zalveno.zz16yy.medicineprice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.medicineprice.model.MedicalType;
import com.zalveno.zz16yy.medicineprice.model.Medicine;
import com.zalveno.zz16yy.medicineprice.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MedicialListActivity extends SuperSimpleAdapterActivity<Medicine> {

    /**
     * Set in createView before loadData reads it; null means a name search coming from
     * MedicalPriceActivity.
     */
    private MedicalType mt;
    
    @Override
    public void createView(int layoutId) {
        super.createView(layoutId);
        mt=(MedicalType)map.get(Constant.KEY_1);
        if(mt!=null){
            title.setText(mt.getName());
        }else{
            title.setText(R.string.search_result);
        }
        loadData();
    }
    
    private void loadData() {
        UrlParam param=new UrlParam();
        // The category branch sends the type's mtid and mtids with an empty cpm. The name branch
        // sends mtid "-1", an empty mtids and the KEY_2 name as cpm.
        if(mt!=null){
            param.setMtid(mt.getMtid());
            param.setMtids(mt.getMtids());
            param.setCpm("");
        }else{
            param.setMtid("-1");
            param.setMtids("");
            param.setCpm(map.get(Constant.KEY_2).toString());
        }
        httpTool = new HttpTool("https://www.drugprice.example/androidapi/medic_prices.jsp", param.toMap());
        pb.getProgressDialog().show();
        httpTool.get(false, handler);
    }

    @Override
    public boolean handleResult(Object obj) {
        // Replaces list as a whole. Only from is set here, so resource and to come from the base
        // class.
        list = GsonTool.fromJson(obj.toString(),new TypeToken<List<Medicine>>() {});
        from = new String[] { "cpm", "scs_desc" };
        setAdapter();
        return true;
    }
    
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                param.put(Constant.CLASSTYPE, MedicialListActivity.class);
                // MedicialDetailActivity uses KEY_1 as its request id and KEY_2 as its title.
                param.put(Constant.KEY_1, list.get(position).getId());
                param.put(Constant.KEY_2, list.get(position).getCpm());
                RedirectActivity.go(MedicialListActivity.this,setBundle(param, MedicialDetailActivity.class));
                
            }
        };
    }
}
