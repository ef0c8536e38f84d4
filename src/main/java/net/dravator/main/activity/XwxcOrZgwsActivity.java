/*
 * Hosts one of two list fragments under a custom title bar, chosen by the "tag" extra that
 * launcher puts in the Intent. onCreate reads the tag, sets the title from it, then swaps the
 * chosen fragment into flcontent.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chinainternetthings.activity.ZgWsBaseActivity;
import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.d0403.R;
import net.dravator.temp.zgws.MakeHomeNewsFragment;

public class XwxcOrZgwsActivity extends ZgWsBaseActivity
{
    private TextView tvTitle;
    private ImageButton leftBtn, rightBtn;
    Fragment fragment = null;
    String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgws_xwxcorzgws_activity);

        // The tag must be read before initTitle, since the title text depends on it.
        tag = getIntent().getStringExtra("tag");
        initTitle();

        // Tag "0" gives XianChangListFragment and tag "1" gives MakeHomeNewsFragment.
        if (tag.equals("0"))
        {
            fragment = new XianChangListFragment();
        } else if (tag.equals("1"))
        {
            fragment = new MakeHomeNewsFragment();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.flcontent, fragment).commit();
    }

    /**
     * The context is cast to Activity for the slide-in transition, so callers must pass an
     * Activity.
     */
    public static void launcher(Context activity, String tag)
    {
        Intent intent = new Intent(activity, XwxcOrZgwsActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
        ((Activity)activity).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    private void initTitle()
    {

        tvTitle = (TextView)findViewById(R.id.tvTitle);
        // Only "0" selects the first title; every other tag, including null, gets the second.
        if ("0".equals(tag))
        {
            tvTitle.setText("我在现场");
        } else
        {
            tvTitle.setText("中国网事");
        }

        leftBtn = (ImageButton)findViewById(R.id.btnBack);
        leftBtn.setBackgroundResource(R.xml.zgws_title_back_icon_click);
        rightBtn = (ImageButton)findViewById(R.id.btnRight);
        // The right button is hidden, so only the back button acts in this title bar.
        rightBtn.setVisibility(View.GONE);


        leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Uses the static helper inherited from the base activity, passing this screen as
                // the one to close.
                XwxcOrZgwsActivity.finishactivity(XwxcOrZgwsActivity.this);
            }
        });
    }
}
