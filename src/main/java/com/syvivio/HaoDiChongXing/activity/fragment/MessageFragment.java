package com.syvivio.HaoDiChongXing.activity.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseFragment;

/**
 * One tab of the message screen: type 1 system messages, type 2 order messages. The server has no
 * message endpoint, so the page tells that there are none.
 */
public class MessageFragment extends BaseFragment {

    /**
     * The type lives in the arguments so that a fragment the system recreates still knows its tab.
     */
    public static MessageFragment newInstance(int type) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message);
        // A missing argument or key falls back to 1, so any type other than 2 shows the system
        // text.
        int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        ((TextView) findViewById(R.id.text_message_empty)).setText(type == 2 ? "暂无订单消息" : "暂无系统消息");
    }
}
