// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.fragment.ConversationListFragment:
// lists the conversations of the kit's database (top ones first, then the latest), each with
// its contact, last message and unread count, anew on every resume and, while resumed, on each
// change told to AbstractSQLManager.CONVERSATIONS_URI. A tapped row goes to the app's
// ECCustomConversationListActionProvider; an activity that is an OnUpdateMsgUnreadCountsListener
// hears each time the counts have been read.
package com.yuntongxun.kitsdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuntongxun.kitsdk.core.ECKitCustomProviderManager;
import com.yuntongxun.kitsdk.custom.provider.conversation.ECCustomConversationListActionProvider;
import com.yuntongxun.kitsdk.db.AbstractSQLManager;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    public interface OnUpdateMsgUnreadCountsListener {
        void OnUpdateMsgUnreadCounts();
    }

    private final ConversationAdapter adapter = new ConversationAdapter();

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            if (isResumed()) {
                refresh();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ECCustomConversationListActionProvider provider = ECKitCustomProviderManager.getCustomConversationAction();
                if (provider != null) {
                    provider.onCustomConversationItemClick(getActivity(), adapter.getItem(position).sessionId);
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getContentResolver().registerContentObserver(AbstractSQLManager.CONVERSATIONS_URI, false, observer);
        refresh();
    }

    @Override
    public void onPause() {
        getActivity().getContentResolver().unregisterContentObserver(observer);
        super.onPause();
    }

    private void refresh() {
        ConversationQuery query = new ConversationQuery();
        try {
            adapter.setConversations(query.all());
        } finally {
            query.release();
        }
        Activity activity = getActivity();
        if (activity instanceof OnUpdateMsgUnreadCountsListener) {
            ((OnUpdateMsgUnreadCountsListener) activity).OnUpdateMsgUnreadCounts();
        }
    }

    private static class Conversation {
        String sessionId;
        String contactName;
        String lastMessage;
        int unreadCount;
    }

    private static class ConversationQuery extends AbstractSQLManager {
        List<Conversation> all() {
            List<Conversation> list = new ArrayList<Conversation>();
            Cursor cursor = sqliteDB().rawQuery("SELECT sessionId, contactName, lastMessage, unreadCount"
                    + " FROM conversations ORDER BY isTop DESC, updateTime DESC", null);
            try {
                while (cursor.moveToNext()) {
                    Conversation c = new Conversation();
                    c.sessionId = cursor.getString(0);
                    c.contactName = cursor.getString(1);
                    c.lastMessage = cursor.getString(2);
                    c.unreadCount = cursor.getInt(3);
                    list.add(c);
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    private static class ConversationAdapter extends BaseAdapter {
        private List<Conversation> conversations = new ArrayList<Conversation>();

        void setConversations(List<Conversation> conversations) {
            this.conversations = conversations;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView name = new TextView(context);
                name.setTextSize(16);
                row.addView(name);
                row.addView(new TextView(context));
            }
            Conversation c = getItem(position);
            String name = c.contactName == null || c.contactName.length() == 0 ? c.sessionId : c.contactName;
            ((TextView) row.getChildAt(0)).setText(c.unreadCount > 0 ? name + " (" + c.unreadCount + ")" : name);
            ((TextView) row.getChildAt(1)).setText(c.lastMessage == null ? "" : c.lastMessage);
            return row;
        }
    }
}
