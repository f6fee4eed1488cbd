package pelrato.com.f9movies.PageActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pelrato.com.f9movies.R;

/**
 * Info tab. Its text arrives later from DetailActivity through setMota.
 */
public class InfoActivity extends Fragment {
    TextView textViewDesDetail;
    TextView textViewDes;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.info_5s,null);
        textViewDes=(TextView) v.findViewById(R.id.textViewdes);
        textViewDesDetail=(TextView) v.findViewById(R.id.textViewdesDetail);
        return v;
    }
    /**
     * Call only after onCreateView, since both TextViews are assigned there. The description
     * fills textViewDesDetail and the info lines fill textViewDes.
     */
    public void setMota(String description,String info){

        textViewDes.setText(info);
        textViewDesDetail.setText(description);
    }
}
