package pelrato.com.f9movies.PageActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import pelrato.com.f9movies.R;

/**
 * Opened by FlashActivity when AppStatus's status is not "1". It shows the app's policy text.
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_5s);
    }
}
