/*
 * Shows the detail of one giveaway share, identified by the "mer_id" extra. initData reads the
 * current user's member id and that extra, then requests the order through HttpManager. When the
 * reply comes back to success under action 62, the result is kept in shareOrderByIdExtBean and
 * share, the merchandise owner is saved as a contact, and the views are filled. The chat and
 * avatar click handlers need that reply, so clicks that arrive before it are ignored; the product
 * row works at once because it uses only mer_id.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.OrderByIdAddressBean;
import com.valvora.entity.OrderByIdMerchandiseBean;
import com.valvora.entity.Share;
import com.valvora.externalBean.ShareOrderByIdExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.ShareOrderByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 分享详情界面
 *
 */
public class ShareDetailActivity extends BaseInitActivity {
	
	@ViewInject(R.id.titleTv)
	private TextView titleTv;
	
	/**
	 * 
	 * 快递公司
	 */
	@ViewInject(R.id.express_name)
	private TextView express_name;
	
	/**
	 * 快递号
	 */
	@ViewInject(R.id.express_no)
	private TextView express_no;
	
	@ViewInject(R.id.shareIconIv)
	private ImageView shareIconIv;
	
	/**
	 * 
	 * 获得人头像
	 */
	@ViewInject(R.id.getter_icon_iv)
	private ImageView getter_icon_iv;
	
	/**
	 * 分享编号
	 */
	@ViewInject(R.id.share_no)
	private TextView share_no;
	
	/**
	 * 寄出时间
	 */
	@ViewInject(R.id.send_time)
	private TextView send_time;
	
	@ViewInject(R.id.getter_name_tv)
	private TextView getter_name_tv;
	
	@ViewInject(R.id.siliao)
	private TextView siliao;
	
	@ViewInject(R.id.address_detail_info1_tv)
	private TextView address_detail_info1_tv;
	
	@ViewInject(R.id.address_detail_info2_tv)
	private TextView address_detail_info2_tv;
	
	@ViewInject(R.id.product_ly)
	private LinearLayout product_ly;
    
	/**
	 * Stays null until success handles the reply; onClick tests it before opening a chat or a
	 * profile.
	 */
	private ShareOrderByIdExtBean shareOrderByIdExtBean;
	Share share;
	
    /**
     * Read in initData with "" as the default; compared with the share's member id to decide which
     * party the chat targets.
     */
    String user_id;
    String mer_id = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_share_detail_activity);
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.siliao:
			
			if(shareOrderByIdExtBean == null || share == null) break;
			// If the current user is the share's member, the chat goes to the merchandise owner;
			// otherwise it goes to the share's member. Example: user "7" with share member "7"
			// chats with the merchandise member.
			if(user_id.equals(share.getMember_id())){
				CCPAppManager.startChattingAction(this, shareOrderByIdExtBean.getMerchandise().getMember_id(),shareOrderByIdExtBean.getMerchandise().getMember_name());
			}else{
				CCPAppManager.startChattingAction(this, shareOrderByIdExtBean.getShare().getMember_id(),shareOrderByIdExtBean.getShare().getMember_name());
			}
			break;
		case R.id.product_ly:
			Intent intent = new Intent(this, ProductDetailActivity.class);
			// Only mer_id and a fixed source of "1" are passed, so this works before the order
			// reply arrives.
			intent.putExtra("product_id", mer_id);
			intent.putExtra("source",
					"1");
			startActivity(intent);
			break;
		case R.id.getter_icon_iv:
			if(shareOrderByIdExtBean == null) break;
			Intent intent1 = new Intent(this, TaProfileActivity.class);
			// Opens the profile of the share's member, the same person whose avatar this view
			// shows.
			intent1.putExtra("member_id", shareOrderByIdExtBean.getShare().getMember_id());
			ActivityUtils.jump(this, intent1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
        ViewUtils.inject(this);
		setTitleText("白送白拿");
		user_id=SharedprefUtil.get(getApplicationContext(), "user_member_id_key", "");
		// The same id is used for the order request and later for the product link.
		mer_id=getIntent().getStringExtra("mer_id");
		
		product_ly.setOnClickListener(this);
		getter_icon_iv.setOnClickListener(this);
		siliao.setOnClickListener(this);
		
		new HttpManager(this, ShareDetailActivity.this).getWpOrderById(mer_id);
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		// Only action 62 is handled; a null result leaves every view unchanged.
		if(actionId==62){
			ShareOrderByIdParser.Result result=(ShareOrderByIdParser.Result) pubBean.getData();
			if(result != null){
				shareOrderByIdExtBean=result.shareOrderByIdExtBean;
				
				//插入联系人
				ECContacts contacts = new ECContacts();
				// The merchandise owner's id, name and image are saved as a contact before the
				// views are filled.
				contacts.setContactid(shareOrderByIdExtBean.getMerchandise().getMember_id());
				contacts.setNickname(shareOrderByIdExtBean.getMerchandise().getMember_name());
				contacts.setHead_img(shareOrderByIdExtBean.getMerchandise().getImage_url());
				ContactSqlManager.insertContact(contacts);
				
				
				share=shareOrderByIdExtBean.getShare();
				OrderByIdMerchandiseBean merchandise=shareOrderByIdExtBean.getMerchandise();
				OrderByIdAddressBean address=shareOrderByIdExtBean.getAddress();
				
				express_name.setText(share.getExpress_name());
				express_no.setText(share.getExpress_no());
				// The image URL is the merchandise's first image with "-big" appended;
				// releasing_default_icon is the placeholder.
				ImageLoader.getInstance().displayImage(merchandise.getFirst_img()+"-big", shareIconIv, OptionUtils.getImageOptions(
						R.drawable.releasing_default_icon, Util.dp2px(this, 0), 1));
				ImageLoader.getInstance().displayImage(share.getMember_head(), getter_icon_iv, OptionUtils.getImageOptions(
						R.drawable.bbs_avatar_default, Util.dp2px(this, 25), 1));
				share_no.setText(share.getShare_code());
				send_time.setText(share.getSend_time());
				titleTv.setText(merchandise.getTitle());
				getter_name_tv.setText(share.getMember_name());
				
				// The first line is the receiver label, name and phone; the second joins area and
				// address with no separator.
				address_detail_info1_tv.setText(getResources().getString(R.string.order_receiver) + address.getRec_name()+"  "+address.getTelephone());
				address_detail_info2_tv.setText(address.getArea()+address.getAddress());
				//设置跟卖家还是买家私聊显示信息
				if(user_id.equals(share.getMember_id())){
					siliao.setText("私聊卖家");
				}else{
					siliao.setText("私聊买家");
				}
				
			}
		}
	}
}
