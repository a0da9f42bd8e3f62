/*
 * Drives a screen for publishing or editing a listing: a sale item when type is 0, a shared post
 * otherwise. The user fills in title, description and pickers, while photos are kept in cameraList
 * behind a grid. On submit, submitProduct checks the form, uploadImages sends new local photos to
 * storage with the token that getToken fetched, and submitOrder posts the listing once the last
 * upload succeeds. Network replies come back through dealWithMessage, keyed by message id. When a
 * ProductBean arrives in the intent, the listing is first loaded from the server and shown by
 * setProductData, and the save then goes to the update endpoint.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.CameraAdpater;
import com.valvora.custom.BaseExecuteable;
import com.valvora.custom.CustomGridView;
import com.valvora.entity.BrandBean;
import com.valvora.entity.ConditionBean;
import com.valvora.entity.MerImageBean;
import com.valvora.entity.ProductBean;
import com.valvora.entity.SizeBean;
import com.valvora.externalBean.CameraExtBean;
import com.valvora.externalBean.ConditionExtBean;
import com.valvora.externalBean.SizeExtBean;
import com.valvora.listener.NeleaseOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.NeResultParser;
import com.valvora.parser.ProductDetailParser;
import com.valvora.parser.TokenParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.util.MLog;
import com.valvora.util.ShareUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PubSaleActivity  extends MainActivity implements View.OnClickListener{
	/**
	 * Message id for the get-by-id reply, handled in dealWithMessage next to SAVE_MERCHANDISE and
	 * QINIU_TOKEN.
	 */
	private static final int GETPRODUCT_MSGID = 213324;
	private Context mContext;
	/**
	 * Set in onCreate to the most recently created instance, so other classes can reach this
	 * screen statically.
	 */
	public static Activity instance;
	private CameraAdpater cameraAdapter;
	private CustomGridView cameraGridView;
	private EditText title,description;
	
	private RelativeLayout cateLayout,chimaLayout,brandLayout,chengseLayout,senPayLayout,cateShareLayout,brandShareLayout;
	private TextView cateTv,chimaTv,brandTv,chengseTv,cateShareTv,brandShareTv;
	private TextView cateText,chimaText,brandText,chengseText;
	private TextView submit_button;
	private LinearLayout saleprice_linear,product_layout,price_layout,productshare_layout;
	private ImageView csrTipImg;
	private EditText oldPriceEditText,salePriceEdit;
	private TextView shouruPrice;
	private ImageView yijiaKg;
	private TextView senPayMoney; 
	private TextView amountTextView;
	 private ImageView cltipImage,jftipImage,yftipImage,priceTipImg;
	 
	/**
	 * The add-photo tile kept in cameraList; deleteCameraPic looks for this exact object to decide
	 * whether to re-append it.
	 */
	private CameraExtBean addBean;
	private LinearLayout title_back_layout,title_tips_layout;
	/**
	 * Extra key on the result intent: "publish" after a sale is saved, "share" after a shared post
	 * is saved (set in onResume).
	 */
	public static final String RETURNPUB_INFO = "pubinfo";
	

	public static final int OPEN_ALBUMS_REQUEST_CODE = 0;
	public static final int OPEN_CAMERA_REQUEST_CODE = 1;
	/**
	 * Handler message ids, not activity request codes; they pick the branch in dealWithMessage.
	 */
	public static final int SAVE_MERCHANDISE = 1001;
	public static final int QINIU_TOKEN = 1002;
	
	public static final int REQUEST_CATEINFO = 2001;
	public static final int REQUEST_CHIMAINFO = 2002;
	public static final int REQUEST_BRANDINFO = 2003;
	public static final int REQUEST_CSEINFO = 2004;
	public static final int REQUEST_SENDMONEYINFO = 2005;
	public static final int REQUEST_CATESHAREINFO = 2006;
	
	/**
	 * Request codes for the custom camera and the multi-image picker; both return a "file_list" of
	 * paths.
	 */
	public static final int REQUEST_MYCAMERA = 3001;
	public static final int REQUEST_MYIMAGESCHOOSE = 3002;
	
	  /**
	   * Upload token taken from the QINIU_TOKEN reply; each uploadManager.put in uploadImages
	   * passes it.
	   */
	  private String token;
	  
	// 创建上传表单的对象
	  private UploadManager uploadManager = null;
	  /**
	   * Cover image entry as "name*width*height"; sent as first_picture.
	   */
	  private String firstKey = null;
	  /**
	   * Remaining image entries, same "name*width*height" form, joined by getImageNames into
	   * other_pictures.
	   */
	  private List<String> keylist=new ArrayList<String>();
	  /**
	   * Grid model: photos first (the cover moved to index 0) and, while there is room, the add
	   * tile last.
	   */
	  private ArrayList<CameraExtBean>  cameraList = new ArrayList<CameraExtBean>();
	  private  File tempPath;
	  private Cursor cursor = null;
	  private ProductBean productBean = null;
	  private BrandBean brandBean = null;
	  private SizeExtBean sizeExtBean = null;
	  private ConditionExtBean condExtBean = null;
	  /**
	   * sendPayMoney holds either a number string or the literal "包运费", which submitOrder maps to
	   * carriage 0 and carriage_type 1.
	   */
	  private String sendPayMoney=null,pidname=null,pcateId=null,pcateName=null,idname=null,cateId=null,cateName=null,sizeId=null,titleStr=null,descriptionStr=null,oldPrice=null,salePrice=null;
	  /**
	   * 0 selects the sale form; any other value selects the share form and is sent as "source".
	   */
	  private int type=0;
	  /**
	   * submitFlag stops a second submitOrder from the upload callbacks; shareFlag makes onResume
	   * report "share"; updateFlag switches submitOrder to the update endpoint.
	   */
	  private boolean yjFlag = false,submitFlag=false,shareFlag=false,updateFlag=false; 
	  private TextView titleView;
	  
	/**
	 * Mirrors the sale price into shouruPrice as the user types; the multiplier 1 means income
	 * equals sale price, e.g. "99.5" shows Util.getPriceString(99.5).
	 */
	TextWatcher textWatcher = new TextWatcher() {  
          
        @Override
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
        	
        	String salePrice=salePriceEdit.getText().toString();
        	// Empty input leaves the previous income text, and unparsable input such as "1.2.3" is
        	// ignored by the empty catch.
        	if(salePrice!=null && !"".equals(salePrice)){
        		
        		try{
        			double price=Double.parseDouble(salePrice);
        			shouruPrice.setText(Util.getPriceString(price*1));
        		}catch(NumberFormatException e){
        		}
        	}
           
        }  
          
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {   
        }  
          
        @Override
        public void afterTextChanged(Editable s) {  
  
        }  
    };  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		// instance is assigned before initView, so it is set even while the first network requests
		// are still pending.
		instance=this;
		initHeader();
		initView();
		
	}
	private void initView(){
		// The upload manager must exist before uploadImages runs; it is built once per screen.
		uploadManager = new UploadManager(com.valvora.util.Config.getUploadConfiguration());
		
		// A passed ProductBean overrides the "type" extra: its source string, e.g. "0", becomes
		// the form type.
		type=getIntent().getIntExtra("type", 0);
		productBean=(ProductBean)getIntent().getSerializableExtra("productBean");
		if(productBean!=null){
			type=Integer.parseInt(productBean.getSource());
		}
		
		titleView=(TextView)findViewById(R.id.titleText);
		title_back_layout=(LinearLayout)findViewById(R.id.title_back_layout);
		title_tips_layout=(LinearLayout)findViewById(R.id.title_tips_layout);
		submit_button=(TextView)findViewById(R.id.submit_button);
		cameraGridView=(CustomGridView)findViewById(R.id.camera_gridView);
		title=(EditText)findViewById(R.id.title);
		description=(EditText)findViewById(R.id.description);
		product_layout=(LinearLayout)findViewById(R.id.product_layout);
		productshare_layout=(LinearLayout)findViewById(R.id.productshare_layout);
		price_layout=(LinearLayout)findViewById(R.id.price_layout);
		 
		 
		 
		 cateLayout=(RelativeLayout)findViewById(R.id.cateLayout);
		 cateText=(TextView)findViewById(R.id.cateText);
		 chimaLayout=(RelativeLayout)findViewById(R.id.chimaLayout);
		 chimaText=(TextView)findViewById(R.id.chimaText);
		 brandLayout=(RelativeLayout)findViewById(R.id.brandLayout);
		 brandText=(TextView)findViewById(R.id.brandText);
		 chengseLayout=(RelativeLayout)findViewById(R.id.chengseLayout);
		 chengseText=(TextView)findViewById(R.id.chengseText);
		 senPayLayout=(RelativeLayout)findViewById(R.id.senPayLayout);
		 
		 cateTv=(TextView)findViewById(R.id.cateTv);
		 chimaTv=(TextView)findViewById(R.id.chimaTv);
		 brandTv=(TextView)findViewById(R.id.brandTv);
		 chengseTv=(TextView)findViewById(R.id.chengseTv);
		 oldPriceEditText=(EditText)findViewById(R.id.oldPriceEditText);
		 saleprice_linear=(LinearLayout)findViewById(R.id.saleprice_linear);
		 salePriceEdit=(EditText)findViewById(R.id.salePriceEdit);
		 shouruPrice=(TextView)findViewById(R.id.shouruPrice);
		 csrTipImg=(ImageView)findViewById(R.id.csr_tips_img);
		 yijiaKg=(ImageView)findViewById(R.id.yijia_kaiguan);
		 senPayMoney=(TextView)findViewById(R.id.senPayMoney);
		 cateShareLayout=(RelativeLayout)findViewById(R.id.cateShareLayout);
		 brandShareLayout=(RelativeLayout)findViewById(R.id.brandShareLayout);
		 cateShareTv=(TextView)findViewById(R.id.cateShareTv);
		 brandShareTv=(TextView)findViewById(R.id.brandShareTv);
		 amountTextView=(TextView)findViewById(R.id.amountTextView);
		 cltipImage=(ImageView)findViewById(R.id.cltipImage);
		 yftipImage=(ImageView)findViewById(R.id.yftipImage);
		 jftipImage=(ImageView)findViewById(R.id.jftipImage);
		 // Sale mode shows the product and price sections; the else branch shows only the share
		 // section and sets the "+20" amount label.
		 if(type==0){
			 product_layout.setVisibility(View.VISIBLE);
			 price_layout.setVisibility(View.VISIBLE);
			 productshare_layout.setVisibility(View.GONE);
			 titleView.setText(getResources().getString(R.string.fabu_sale));
			 
			// The bargaining switch image follows the "yj_flag" preference, so its last state
			// carries over between openings.
			yjFlag=SharedprefUtil.getBoolean(mContext, "yj_flag", false);
			if(!yjFlag){
				yijiaKg.setBackgroundResource(R.drawable.good_close);
			}else{
				yijiaKg.setBackgroundResource(R.drawable.good_open);
			}
			
			// Edit mode skips building the grid here; setProductData builds it once the server
			// reply arrives, with the saved images plus the add tile.
			if(productBean!=null){
				updateFlag=true;
				 loadShareIntroductionData();
			}else{
				 initCameraData();
				 cameraAdapter = new CameraAdpater(mContext, cameraList,itemClickListener);//CameraAdpater是自定义适配器
			    cameraGridView.setAdapter(cameraAdapter);
			}
			
		
		}else{
			if(productBean!=null){
				updateFlag=true;
				 loadShareIntroductionData();
			}else{
			 initCameraData();	
			 cameraAdapter = new CameraAdpater(mContext, cameraList,itemClickListener);//CameraAdpater是自定义适配器
		     cameraGridView.setAdapter(cameraAdapter);
			}
			
			 productshare_layout.setVisibility(View.VISIBLE);
			 
			 product_layout.setVisibility(View.GONE);
			 price_layout.setVisibility(View.GONE);
			 titleView.setText(getResources().getString(R.string.good_love_share));
			 amountTextView.setText("+20");
		 }
		 title_back_layout.setOnClickListener(this);
		 title_tips_layout.setOnClickListener(this);
		 salePriceEdit.addTextChangedListener(textWatcher);
		 cateLayout.setOnClickListener(this);
		 chimaLayout.setOnClickListener(this);
		 brandLayout.setOnClickListener(this);
		 chengseLayout.setOnClickListener(this);
		 saleprice_linear.setOnClickListener(this);
		 csrTipImg.setOnClickListener(this);
		 senPayLayout.setOnClickListener(this);
		 yijiaKg.setOnClickListener(this);
		 submit_button.setOnClickListener(this);
		 cateShareLayout.setOnClickListener(this);
		 brandShareLayout.setOnClickListener(this);
		 cltipImage.setOnClickListener(this);
		 yftipImage.setOnClickListener(this);
		 jftipImage.setOnClickListener(this);
		 // The token is requested once at start and again after any failed upload; submitting
		 // before it arrives sends uploads with a null token.
		 getToken();
		 
	}	
	
/**
 * Fetches the full listing by mer_id; the progress shown here is cancelled in the GETPRODUCT_MSGID
 * branch of dealWithMessage.
 */
private void loadShareIntroductionData() {
		 		showProgress();
		  /* 参数实体 */
		    RequestParams params = new RequestParams();
		    params.addBodyParameter("mer_id",productBean.getMer_id());
		    NetWorkUtils.request(mContext, params, new ProductDetailParser(), handler , "merchandiseApi/getMerchandiseById", 
				 GETPRODUCT_MSGID);
}
/**
 * Fills the form from productBean, which dealWithMessage has just replaced with the fetched
 * listing, so the edit can be saved back unchanged.
 */
private void setProductData(){
	 System.out.println("-----------------------------------------------------------");
	 titleStr=productBean.getTitle();
	 title.setText(titleStr);
	 descriptionStr=productBean.getDescription();
	 description.setText(descriptionStr);
	 CameraExtBean imgbean;
	 // Images already on the server are rebuilt from their URLs; the entry whose isFirst_img is
	 // "0" is built with the flag that uploadImages reads through isSelected as the cover, and
	 // every entry gets the flag that makes uploadImages reuse its stored name instead of
	 // uploading.
	 for(int i=0;i<productBean.getMerImageList().size();i++){
			
			if(((MerImageBean)productBean.getMerImageList().get(i)).getIsFirst_img().equals("0")){
				imgbean=new CameraExtBean(0,null,((MerImageBean)productBean.getMerImageList().get(i)).getImage_url(),true,false,true);
			}else{
				imgbean=new CameraExtBean(0,null,((MerImageBean)productBean.getMerImageList().get(i)).getImage_url(),false,false,true);
			}
			cameraList.add(imgbean);
		}
	 // The add tile is appended only below nine images, e.g. 5 saved images give 6 grid entries, 9
	 // give 9 with no tile.
	 if(productBean.getMerImageList().size()<9){
		 addBean=new CameraExtBean(R.drawable.good_camera_first_add_selector,null,null,false,true,false);
		 cameraList.add(addBean);
	 }
		
	 cameraAdapter = new CameraAdpater(mContext, cameraList,itemClickListener);//CameraAdpater是自定义适配器
	 cameraGridView.setAdapter(cameraAdapter);
	 // Source "0" restores every sale field; other sources restore only brand and the share
	 // category, which is kept in condExtBean.
	 if(productBean.getSource().equals("0")){
		 cateId=productBean.getCate_id();
		 cateName=productBean.getCate_name();
		 pcateId=productBean.getCate_parentId();
		 pcateName=productBean.getCate_parentName();
		 cateTv.setText(cateName);
		 
		 sizeId=productBean.getSize_id();
		 SizeBean bean=new SizeBean();
		 bean.setSize_id(sizeId);
		 bean.setSize_name(productBean.getSize_name());
		 sizeExtBean=new SizeExtBean(bean,false);
		 chimaTv.setText(sizeExtBean.getBean().getSize_name());
		 
		 brandBean=new BrandBean();
		 brandBean.setBrand_id(productBean.getBrand_id());
		 brandBean.setBrand_name(productBean.getBrand_name());
		 brandTv.setText(brandBean.getBrand_name());
		 
		 ConditionBean cbean=new ConditionBean();
		 cbean.setQua_id(productBean.getQua_id());
		 cbean.setQua_name(productBean.getQua_name());
		 condExtBean=new ConditionExtBean(cbean,false);
		 chengseTv.setText(condExtBean.getBean().getQua_name());
		 // Prices are stored back as strings so submitOrder can send them unchanged if the user
		 // does not edit them.
		 oldPrice=productBean.getOri_price()+"";
		 oldPriceEditText.setText(oldPrice);
		 
		 salePrice=productBean.getSale_price()+"";
		 salePriceEdit.setText(salePrice);
		 shouruPrice.setText(Util.getPriceString(productBean.getIncome()));
		 
		 // A positive carriage shows as "￥" plus the amount, while sendPayMoney keeps the bare
		 // number; zero or less becomes the "包运费" sentinel.
		 if(productBean.getCarriage()>0){
			 sendPayMoney=productBean.getCarriage()+"";
			 senPayMoney.setText("￥"+sendPayMoney); 
		 }else{
			 sendPayMoney="包运费";
			 senPayMoney.setText(sendPayMoney);
		 }
		 // neg_price "0" means bargaining is on; the preference is rewritten so the switch and the
		 // saved value agree.
		 if("0".equals(productBean.getNeg_price())){
			 yijiaKg.setBackgroundResource(R.drawable.good_open);
			 SharedprefUtil.saveBoolean(mContext, "yj_flag", true);
		 }else{
			 yijiaKg.setBackgroundResource(R.drawable.good_close);
			 SharedprefUtil.saveBoolean(mContext, "yj_flag", false);
		 }
		
		 
	 }else{
		 brandBean=new BrandBean();
		 brandBean.setBrand_id(productBean.getBrand_id());
		 brandBean.setBrand_name(productBean.getBrand_name());
		 brandShareTv.setText(brandBean.getBrand_name());
		 
		 ConditionBean cbean=new ConditionBean();
		 // For shared posts the crowd id and type ride in the condition bean, which submitOrder
		 // sends as crowd_type.
		 cbean.setQua_id(productBean.getCrowd_id());
		 cbean.setQua_name(productBean.getCrowd_type());
		 condExtBean=new ConditionExtBean(cbean,false);
		 cateShareTv.setText(condExtBean.getBean().getQua_name());
	 }
	 
}
	/**
	 * Starts a new listing with only the add tile, which is why submitProduct treats a one-entry
	 * list as having no photo.
	 */
	private void initCameraData() {
       addBean=new CameraExtBean(R.drawable.good_camera_first_add_selector,null,null,false,true,false);
       cameraList.add(addBean);
	}
	
	
	private void showData(){
		
	}
	
	@Override
	public int setLayoutId(){
		return R.layout.good_pub_sale;
	}
	@Override
	protected int setBottomLayoutId() {
		return -1;
	}

	@Override
	protected int setTitleLayoutId() {
		return -1;
	}
	
	
	/**
	 * Must run after firstKey and keylist are filled by uploadImages; it reads the fields that
	 * submitProduct copied from the form, not the views.
	 */
	public void submitOrder(){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("title",titleStr);
		params.addQueryStringParameter("description",descriptionStr);
		if(type==0){
			params.addQueryStringParameter("cate_id",cateId);
			params.addQueryStringParameter("cate_name",cateName);
			params.addQueryStringParameter("cate_parentId",pcateId);
			params.addQueryStringParameter("cate_parentName",pcateName);
			// condExtBean must be non-null here; submitProduct checks it before uploading.
			params.addQueryStringParameter("qua_id",condExtBean.getBean().getQua_id());
			params.addQueryStringParameter("qua_name",condExtBean.getBean().getQua_name());
			if(sizeExtBean!=null){
				params.addQueryStringParameter("size_id",sizeExtBean.getBean().getSize_id());
				params.addQueryStringParameter("size_name",sizeExtBean.getBean().getSize_name());
			}
			
			params.addQueryStringParameter("ori_price",oldPrice);
			params.addQueryStringParameter("sale_price",salePrice);
			
			// Example: sendPayMoney "12" sends carriage "12" and carriage_type "2"; the sentinel
			// sends "0" and "1".
			params.addQueryStringParameter("carriage",sendPayMoney.equals("包运费")?"0":sendPayMoney);
			params.addQueryStringParameter("carriage_type",sendPayMoney.equals("包运费")?"1":"2");
			
			// neg_price "0" means the bargaining switch is open. setProductData reads it back the
			// same way. The switch's state is the "yj_flag" preference, as the toggle leaves it.
			params.addQueryStringParameter("neg_price",SharedprefUtil.getBoolean(mContext, "yj_flag", false)?"0":"1");
			
		}else{
			// Shared posts send the chosen category name and carriage_type "0", with no price
			// fields.
			params.addQueryStringParameter("crowd_type",condExtBean.getBean().getQua_name());
			params.addQueryStringParameter("carriage_type","0");
		}
		params.addQueryStringParameter("brand_id",brandBean.getBrand_id());
		params.addQueryStringParameter("brand_name",brandBean.getBrand_name());
		
		params.addQueryStringParameter("source",type+"");
		// other_pictures is sent only when there is at least one non-cover image, which
		// getImageNames also requires.
		params.addQueryStringParameter("first_picture",firstKey);
		if(keylist!=null&&keylist.size()>0){
			params.addQueryStringParameter("other_pictures",getImageNames());
		}
		
		String method="merchandiseApi/saveMerchandise";
		// Editing keeps the same parameters, adds mer_id and targets the update endpoint instead
		// of save.
		if(updateFlag){
			params.addQueryStringParameter("mer_id",productBean.getMer_id());
			method="merchandiseApi/updateMerchandise";
		}
		 NetWorkUtils.request(mContext, params, new NeResultParser(), handler,
                 method, SAVE_MERCHANDISE);
		
	}
	
	/**
	 * Joins keylist with commas by appending one after each key and deleting the final one, e.g.
	 * ["a*1*2","b*3*4"] gives "a*1*2,b*3*4".
	 */
	private String getImageNames(){
		StringBuffer imageNames=new StringBuffer(); 
		if(keylist!=null&&keylist.size()>0){
			for(int i=0;i<keylist.size();i++){
				imageNames.append(keylist.get(i)).append(",");
			}
			
		}
		// On an empty keylist the buffer is empty and deleting at index -1 throws, so callers must
		// check the list first.
		return imageNames.deleteCharAt(imageNames.length()-1).toString();
	}
	
	public void getToken(){
		RequestParams params = new RequestParams();
		// Asks for an upload token with type "2"; the reply arrives as QINIU_TOKEN.
		params.addBodyParameter("type","2");

		NetWorkUtils.request(mContext, params, new TokenParser(), handler,
				"authorizationApi/getQiniuToken", QINIU_TOKEN);
	 
	}

	
	private  String getKey() {
        // Builds a storage key from "ME", the current time in milliseconds twice and
        // Util.getStringRandom(8), so two photos in one loop still differ through the random part.
        return "ME"+System.currentTimeMillis() + "_" + System.currentTimeMillis() + "_"+ Util.getStringRandom(8);
	}
	  /**
	   * The first decode with inJustDecodeBounds fills outWidth and outHeight without loading
	   * pixels; the values read after the second decode give a string such as "1080*1920".
	   */
	  private String getWidthHeight(String imageUrl){
		  BitmapFactory.Options opts = new BitmapFactory.Options();
		  opts.inJustDecodeBounds = true;
		  BitmapFactory.decodeFile(imageUrl, opts);  
		  opts.inSampleSize = 1;  
		  opts.inJustDecodeBounds = false;  
		  BitmapFactory.decodeFile(imageUrl, opts); 
		  int width = opts.outWidth;
		  int height = opts.outHeight;
		  return width+"*"+height;
		  
	  }
	
	/**
	 * noUpdImg records whether any local photo was queued; pendingUploads counts puts not yet
	 * confirmed.
	 */
	private boolean noUpdImg=false;
	private int pendingUploads=0;
	/**
	 * Resets all upload state, then walks cameraList once: server images reuse their stored name
	 * and size, local photos get a new key and are uploaded. submitOrder runs either from the last
	 * successful callback or directly when nothing needed uploading.
	 */
	private void uploadImages() {
		showProgress();
		keylist.clear();
		firstKey=null;
		submitFlag=false;
		flag=false;
		noUpdImg=false;
		pendingUploads=0;
		
		for(int i=0;i<cameraList.size();i++){
			// Reused images are matched back to productBean's image list by URL to recover name,
			// width and height, e.g. "p1.jpg*800*600".
			if(cameraList.get(i).isUpdate()){
				if(cameraList.get(i).isSelected()){
					for(int j=0;j<productBean.getMerImageList().size();j++){
						if(cameraList.get(i).getImgUrl().equals(((MerImageBean)productBean.getMerImageList().get(j)).getImage_url())){
							firstKey=((MerImageBean)productBean.getMerImageList().get(j)).getImage_name()+"*"+((MerImageBean)productBean.getMerImageList().get(j)).getImage_width()+"*"+((MerImageBean)productBean.getMerImageList().get(j)).getImage_height();
						}
					}
				}else{
					for(int j=0;j<productBean.getMerImageList().size();j++){
						if(cameraList.get(i).getImgUrl().equals(((MerImageBean)productBean.getMerImageList().get(j)).getImage_url())){
							String key=((MerImageBean)productBean.getMerImageList().get(j)).getImage_name()+"*"+((MerImageBean)productBean.getMerImageList().get(j)).getImage_width()+"*"+((MerImageBean)productBean.getMerImageList().get(j)).getImage_height();
							keylist.add(key);
						}
					}
				}
			}
			
			
			// A local photo's key and size are recorded before the put, so the key list is
			// complete even while uploads are still running.
			if(!cameraList.get(i).isUpdate()){
				if(cameraList.get(i).getCameraImg()!=null&&!"".equals(cameraList.get(i).getCameraImg())){
					noUpdImg=true;
					CameraExtBean bean=cameraList.get(i);
					String key = getKey();
					if(cameraList.get(i).isSelected()){
						firstKey=key+"*"+getWidthHeight(bean.getCameraImg());
					}else{
						keylist.add(key+"*"+getWidthHeight(bean.getCameraImg()));
					}
					File file = new File(bean.getCameraImg());
					pendingUploads++;
					uploadManager.put(file, key, token, new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject json) {
							
							if (info.isOK()) {
								
								// submitOrder is called once every queued upload has completed
								// successfully; submitFlag keeps it from running twice.
								// firstKey and keylist were already filled before each put, so the
								// request carries every key queued.
								pendingUploads--;
								if(pendingUploads==0&&!flag&&!submitFlag){
									submitOrder();
									submitFlag=true;
								}
								
								
							} else {
								// A failed upload stops the submit: progress closes, flag blocks
								// the final submitOrder in the other callbacks, and a new token is
								// requested for the next attempt.
								cancelProgress();
								flag=true;
								DialogUtils.showToast(mContext, "图片上传失败,请重试");
								getToken();
							}
							
						}
					}, null);
				}
				
				// Stops queueing further photos once a failure has been seen.
				if (flag) {
					break;
				}
			}
			
			
		}
		 
		// With no local photos, for example an edit that only reorders saved images, the listing
		// is posted at once.
		if(!noUpdImg){
			submitOrder();
		}
		
	}

	/**
	 * Routes network replies by msg.what; each branch casts msg.obj to PubBean and checks
	 * isSuccess before reading its data.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void dealWithMessage(Message msg) {
		PubBean pubBean = null;
		
		switch (msg.what) {
		case  SAVE_MERCHANDISE:
			cancelProgress();
			
			if (msg.obj != null) {
				pubBean = (PubBean) msg.obj;
				if (pubBean != null) {
					if (pubBean.isSuccess()) {
						NeResultParser.ResultReturn result = 
								(NeResultParser.ResultReturn) pubBean.getData();
						// A sale closes the screen with RESULT_OK and "publish"; a shared post
						// stays open to show the share dialog with the saved listing.
						if(type==0){
                        	String tips="发布成功";
                        	if(updateFlag){
                        	   tips="修改成功";
							}
                            DialogUtils.showToast(mContext, tips);
                            Intent intent=getIntent();
                      	    intent.putExtra(RETURNPUB_INFO, "publish");
                      	    setResult(Activity.RESULT_OK, intent);
                      	    finish();
						}else{
							productBean=result.productBean;
							showSharePop();
							shareFlag=true;
							DialogUtils.showToast(mContext, "分享图片发布成功");
						}
						
					} else {
						showToast(pubBean.getErrorMsg());
					}
				} else {
					DialogUtils.showToast(mContext, "发布失败,请重试");
				}
			} else {
				DialogUtils.showToast(mContext, "发布失败,请重试");
			}

			break;
		// Only a successful reply replaces token; failures leave the old token in place and show a
		// message.
		case QINIU_TOKEN:
			if (msg.obj != null) {
				pubBean = (PubBean) msg.obj;
				if (pubBean != null && pubBean.isSuccess()) {
					TokenParser.ResultReturn result = 
	                		(TokenParser.ResultReturn)pubBean.getData();  
	                if(pubBean.isSuccess()){
	                	
	                	token=result.token;
	                }else{
	                	showToast(pubBean.getErrorMsg());
	                }
					
				} else {
					showToast("获取令牌失败");
				}
			} else {
				showToast("获取令牌失败");
			}
			break;
		case GETPRODUCT_MSGID:
		{
			cancelProgress();
			PubBean pubBean1 = (PubBean) msg.obj;
			// The data must be a ProductDetailParser result before the cast; then productBean is
			// swapped for the server copy and the form is filled.
			if (pubBean1.isSuccess()&&pubBean1.getData() instanceof ProductDetailParser.ResultReturn) {
				ProductDetailParser.ResultReturn tempReturn = (ProductDetailParser.ResultReturn
						) pubBean1.getData();
						System.out.println(tempReturn);
						if (tempReturn != null) {
							productBean = tempReturn.productDetailBean.getMerchandise();
							setProductData();
						
				}
			}
			
			break;
		}
	}
	}

	
	
	/**
	 * 分享拍照或相册图片
	 * 
	 */
	private void showSharePop() {
		// Shows the share dialog with the listing's first image; each target builds the share
		// content, shares only when it is non-null, and finishes the screen either way.
		DialogUtils.showDialog(this, R.layout.good_fb_share_plat, 8,
				productBean.getFirst_img(), new BaseExecuteable() {
					public void executeWeixin() {
						super.executeWeixin();
						//分享信息
						String[] share_content = ShareUtils.getShareContent(mContext, null);
						if(share_content!=null)
						ShareUtils.shareToWeixin(PubSaleActivity.this, share_content, "好闲置", 5);
						finish();
					}

					public void executeWeixinFriendShip() {
						super.executeWeixinFriendShip();
						////分享信息
						String[] share_content = ShareUtils.getShareContent(mContext, null);
						if(share_content!=null)
							ShareUtils.shareToWeixinFriendcircle(PubSaleActivity.this, share_content, "好闲置", 5);
						finish();
					}

					public void executeQQ(String distributor) {
						super.executeQQ(distributor);
						////分享信息
						String[] share_content = ShareUtils.getShareContent(mContext, null);
						if(share_content!=null)
							ShareUtils.shareToTencent(PubSaleActivity.this, share_content, "好闲置", 5);
						finish();
					}

	

					@Override
					public void executeSina(String packinfo) {
						super.executeSina(packinfo);
						////分享信息
						String[] share_content = ShareUtils.getShareContent(mContext, null);
						if(share_content!=null)
							ShareUtils.shareToSinaWeibo(PubSaleActivity.this, share_content,mWeiboShareAPI,mSsoHandler,mWeiboAuth, "好闲置", 5);
						
						finish();
					}

				});
	}  
	  

	private void initHeader() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the category every time the screen returns, since the category picker is
		// started without a result and its choice comes back through preferences.
		setCateName();
		// After a shared post, the result intent is set here so that finishing through any path
		// reports "share".
		if(shareFlag){
			Intent intent=getIntent();
	  	    intent.putExtra(RETURNPUB_INFO, "share");
	  	    setResult(Activity.RESULT_OK, intent);
		}
		
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the photo-tips popup so it does not outlive the window.
		if (saleSharePop != null && saleSharePop.isShowing()) {
			saleSharePop.dismiss();
		}

	}

	//删除图片
	  private void deleteCameraPic(CameraExtBean bean){
		  // Removes the photo and re-appends the add tile if it is missing and the list has room,
		  // e.g. 8 photos minus one gives 7 plus the tile.
		  if(cameraList!=null){
			  if(cameraList.contains(bean)){
				  cameraList.remove(bean);
				  if(cameraList.size()<8&&!cameraList.contains(addBean))
					  cameraList.add(cameraList.size(),addBean);
					 
				  cameraAdapter.notifyDataSetChanged(); 
			  }
		  }  
		
	   }
	  /**
	   * Makes the tapped photo the cover: it is marked selected and moved to index 0, and every
	   * other photo is unselected. Server images are matched by URL, local ones by file path.
	   */
	  private void sortCameraPic(CameraExtBean bean){
		  if(cameraList!=null){
			  if(cameraList.contains(bean)){
				  for(int i=0;i<cameraList.size();i++){
					  if(cameraList.get(i).isUpdate()){
						  if(cameraList.get(i).getImgUrl()!=null){
							  if(cameraList.get(i).getImgUrl().equals(bean.getImgUrl())){
								  cameraList.get(i).setSelected(true); 
								  cameraList.remove(bean); 
								  cameraList.add(0, bean);
							  }else{
								  cameraList.get(i).setSelected(false); 
							  }
						  }
					  }else{
						  if(cameraList.get(i).getCameraImg()!=null){
							  if(cameraList.get(i).getCameraImg().equals(bean.getCameraImg())){
								  cameraList.get(i).setSelected(true); 
								  cameraList.remove(bean); 
								  cameraList.add(0, bean);
							  }else{
								  cameraList.get(i).setSelected(false); 
							  }
						  }
					  }
					  
				  }
				  cameraAdapter.notifyDataSetChanged(); 
			  }
		  }  
		
	   }

	/**
	 * The adapter reports what was tapped: 1 makes the photo the cover, 2 deletes it, 3 is the add
	 * tile and opens the camera/album chooser.
	 */
	private NeleaseOnClickListener itemClickListener=new NeleaseOnClickListener(){
		@Override
		public void itemClick(View v,CameraExtBean bean, int position,int type) {
			switch(type){
			case 1:
				sortCameraPic(bean);
			break; 
		    case 2:
		    	deleteCameraPic(bean);
		    	
			break;
		    case 3:
		    	showCamera();
		    	
			break;
			}
		}
	};
	
	
	
	  @Override
	 public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.title_back_layout:
	    	onBackPressed();
		    break;
		    
		case R.id.title_tips_layout:
			showCameraTips(mContext);
		    break;
		
		case R.id.submit_button:
			submitProduct();
			break;
		case R.id.cateLayout:
			// Started without a result; setCateName picks up the choice in onResume.
			Intent intent=new Intent("com.valvora.home.ChooseCateActivity");
			startActivity(intent);
			break;
		case R.id.chimaLayout:
			// A size id of "-1" comes from the chosen category, so a size can only be picked after
			// a category is set.
			if("-1".equals(sizeId)){//sizeId为"-1"时，表示无需尺码
				DialogUtils.showToast(mContext, "无需选择尺码");
				break;
			}
			
			 if(idname!=null && !"".equals(idname)){
				Intent chima_intent=new Intent("com.valvora.home.ChooseSizeActivity");
				chima_intent.putExtra("cateId",cateId);
				startActivityForResult(chima_intent,REQUEST_CHIMAINFO);
			}else{
				DialogUtils.showToast(mContext, "请选择分类");
			}
			
			break;
		case R.id.brandLayout:
			Intent brand_intent=new Intent("com.valvora.home.ChooseBrandActivity");
			startActivityForResult(brand_intent,REQUEST_BRANDINFO);
			break;
		case R.id.chengseLayout:
			Intent chengse_intent=new Intent("com.valvora.home.ChooseConditionActivity");
			startActivityForResult(chengse_intent,REQUEST_CSEINFO);
			break;
		case R.id.cateShareLayout:
			Intent cateShare_intent=new Intent("com.valvora.home.ChooseCateShareActivity");
			startActivityForResult(cateShare_intent,REQUEST_CATESHAREINFO);
			break;
		case R.id.brandShareLayout:
			Intent brandShare_intent=new Intent("com.valvora.home.ChooseBrandActivity");
			startActivityForResult(brandShare_intent,REQUEST_BRANDINFO);
			break;
		case R.id.cltipImage:
			priceTips(getString(R.string.shareneed_tips_text));
			break;
		case R.id.yftipImage:
			priceTips(getString(R.string.sendmthod_tips_text));
			break;	
		case R.id.jftipImage:
			priceTips(getString(R.string.sharejf_tips_text));
			break;	
		case R.id.saleprice_linear:
			priceTips(getString(R.string.saleprice_tips_text));
			break;	
		case R.id.senPayLayout:
			Intent sendpay=new Intent("com.valvora.home.SendMoneyActivity");
			startActivityForResult(sendpay,REQUEST_SENDMONEYINFO);
			break;		
		case R.id.csr_tips_img:
			priceTips(getString(R.string.csrprice_tips_text));
			break;
		// Flips the bargaining preference and its switch image; submitOrder reads the preference,
		// not yjFlag.
		case R.id.yijia_kaiguan:
			yjFlag=SharedprefUtil.getBoolean(mContext, "yj_flag", false);
			if(!yjFlag){
				yijiaKg.setBackgroundResource(R.drawable.good_open);
				SharedprefUtil.saveBoolean(mContext, "yj_flag", true);
			}else{
				yijiaKg.setBackgroundResource(R.drawable.good_close);
				SharedprefUtil.saveBoolean(mContext, "yj_flag", false);
			}
		// The switch case has no break and falls into default, which only breaks.
		default:
			break;
		}
}
	  
	  
	  /**
	   * Validates in order and stops at the first missing field with a toast; only a complete form
	   * reaches uploadImages.
	   */
	  private void submitProduct(){
		  
		  titleStr=title.getText().toString();
		  if(titleStr==null||"".equals(titleStr)){
			  
			  DialogUtils.showToast(mContext, "请填写宝贝名称");
			  return;
		  }
		  
		  descriptionStr=description.getText().toString();
		  if(descriptionStr==null||"".equals(descriptionStr)){
			  DialogUtils.showToast(mContext, "请描述一下你的宝贝吧");
			  return;
		  }
		  
		  // One entry means only the add tile is present.
		  if((cameraList!=null&&cameraList.size()==1)){
			  DialogUtils.showToast(mContext, "请添加宝贝照片");
			  return;
		  }
		  
		  if(type==0){
			  // Either a category from preferences or one restored by setProductData is enough.
			  if(idname==null&&cateName==null){
				  DialogUtils.showToast(mContext, "请选择分类");
				  return;
			  }
			  // A size is required unless the category carries size id "-1".
			  if(!"-1".equals(sizeId)){
				  if(sizeExtBean==null){
					  DialogUtils.showToast(mContext, "请选择尺码");
					  return;
				  }
				  
			  }
			  if(brandBean==null){
				  DialogUtils.showToast(mContext, "请选择品牌");
				  return;
			  }
			  if(condExtBean==null){
				  DialogUtils.showToast(mContext, "请选择成色");
				  return;
			  }
			  
			  oldPrice=oldPriceEditText.getText().toString();
			  if(oldPrice==null||"".equals(oldPrice)){
				  DialogUtils.showToast(mContext, "请输入宝贝原价");
				  return;
			  }
			  
			  salePrice=salePriceEdit.getText().toString();
			  if(salePrice==null||"".equals(salePrice)){
				  DialogUtils.showToast(mContext, "请输入宝贝售价");
				  return;
			  }
			  
			  // sendPayMoney is set only by the shipping picker or by setProductData, never from a
			  // text field.
			  if(sendPayMoney==null){
				  DialogUtils.showToast(mContext, "请选择/填写运费");
				  return;
			  }
			  
		  }else{
			  // In share mode condExtBean holds the share category, hence the category message.
			  if(condExtBean==null){
				  DialogUtils.showToast(mContext, "请选择分类");
				  return;
			  }
			  
			  if(brandBean==null){
				  DialogUtils.showToast(mContext, "请选择品牌");
				  return;
			  }
		  }
		  
		  uploadImages();
		  
	  }
	  
	 /**
	  * Set by a failed upload callback; blocks the final submitOrder and stops the queueing loop.
	  */
	 private boolean flag=false;
	 
	
	 
	 /**
	  * Reads "id&name&sizeId" and "parentId&name" from preferences, e.g. "12&Shoes&-1" gives
	  * cateId "12", cateName "Shoes" and sizeId "-1".
	  */
	 private void setCateName(){
		 pidname=SharedprefUtil.get(mContext, "cate_parent_id_name", null);
		 idname=SharedprefUtil.get(mContext, "cate_id_name", null);
		 if(idname!=null&&!"".equals(idname)&&pidname!=null&&!"".equals(pidname)){
			 // Both strings must be non-empty; the split expects three and two parts respectively.
			 String[] idnames=idname.split("&");
			 cateId=idnames[0];
			 cateName=idnames[1];
			 sizeId=idnames[2];
			 
			 
			 String[] pidnames=pidname.split("&");
			 pcateId=pidnames[0];
			 pcateName=pidnames[1];
			 
				 // The category label is only shown on the sale form.
				 if(idnames.length>1&&type==0){
					 cateTv.setText(cateName);
				 }
		 }
		 
		
	 }

	/**
	 * Each request code writes the returned pick into its field and label; results with a null
	 * intent leave the current choice unchanged.
	 */
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	 {
		 MLog.i("onActivityResult requestCode=" + requestCode + ">>>>resultCode=" + resultCode);
		 // Results other than RESULT_OK and RESULT_REOPEN are ignored.
		 if (Activity.RESULT_OK == resultCode || MyCameraActivity.RESULT_REOPEN == resultCode ) {
			 //RESULT_REOPEN 表示重新打开自定义相机
			 String path ;
			 // Result code RESULT_REOPEN comes back from the custom camera to reopen it; the request code
			 // is not looked at.
			 if(MyCameraActivity.RESULT_REOPEN == resultCode){
				 Intent mycamera = new Intent(mContext, MyCameraActivity.class);
				 startActivityForResult(mycamera, REQUEST_MYCAMERA);
			 }else{
				 switch (requestCode) {
				  case REQUEST_CSEINFO:
					  if(data!=null){
							condExtBean=(ConditionExtBean)data.getSerializableExtra("conditionExtBean");
						  if(condExtBean!=null){
							  chengseTv.setText(condExtBean.getBean().getQua_name());
						  }
					  }
					  break;
					case REQUEST_BRANDINFO:
						if(data!=null){
							brandBean=(BrandBean)data.getSerializableExtra("brandBean");
							if(brandBean!=null){
								if(type==0)
								brandTv.setText(brandBean.getBrand_name());
								else
								brandShareTv.setText(brandBean.getBrand_name());	
							}
						 }
						break;
					case REQUEST_CHIMAINFO:
						if(data!=null){
							sizeExtBean=(SizeExtBean)data.getSerializableExtra("sizeExtBean");
							if(sizeExtBean!=null){
								chimaTv.setText(sizeExtBean.getBean().getSize_name());
							}
						 }
						break;
					case OPEN_ALBUMS_REQUEST_CODE:
						if(data!=null){
							// Album results may be content URIs; getRealPath turns them into a
							// file path before showPicture adds the photo.
							path = data.getData().getPath();
							MLog.i("从相册中取图片path ="+path);
					        showPicture(getRealPath(data,path));
						}
						break;
					case OPEN_CAMERA_REQUEST_CODE:
						 // The camera result is read from tempPath, not from the intent.
						 if (tempPath == null) {
							 Toast.makeText(PubSaleActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
							 return;
						 } 	 
							 path = tempPath.getAbsolutePath();
							 showPicture(path);
						break;
					case REQUEST_SENDMONEYINFO:
						if(data!=null){
							// The returned text is shown as is and sent by submitOrder unless it
							// equals the sentinel.
							sendPayMoney=data.getStringExtra("sendPayMoney");
							if(sendPayMoney!=null){
								senPayMoney.setText(sendPayMoney);
							}
						 }
						break;
					case REQUEST_CATESHAREINFO:
						if(data!=null){
							condExtBean=(ConditionExtBean)data.getSerializableExtra("conditionExtBean");
							if(condExtBean!=null){
								cateShareTv.setText(condExtBean.getBean().getQua_name());
							}
						 }
						break;
					case REQUEST_MYCAMERA:
					{
						
						 MLog.i("REQUEST_MYCAMERA》》》》》》》》》》》》》》》");
						 if(data!=null){
				              // Each existing file is inserted at the front as the cover, so the
				              // last path in the list ends up as cover and at index 0.
				              ArrayList<String> file_list = data.getStringArrayListExtra("file_list");
						      MLog.i("REQUEST_MYCAMERA》》》》》》》》》》》》》》》" +file_list.size());
				              for (String path1 : file_list) {
									MLog.i("3001path="+path1); 
									if(path1!=null&&!"".equals(path1)){
										File file = new File(path1);
								        if (file.exists() && file.isFile()){
								        	CameraExtBean bean=new CameraExtBean(0,path1,null,true,false,false);
											cameraList.add(0,bean);
											for(int i=1;i<cameraList.size();i++){
												cameraList.get(i).setSelected(false);
											 }
											 // Same cap as showPicture: reaching nine entries
											 // drops the last one, first the add tile and after
											 // that the oldest photo.
											 if(cameraList.size()>=9){
												 cameraList.remove(cameraList.size()-1);
											 }
								        }
									}
				              }
							    // The adapter is rebuilt on the updated list so the grid shows all
							    // added photos.
							    cameraAdapter = new CameraAdpater(mContext, cameraList,itemClickListener);//CameraAdpater是自定义适配器
								cameraGridView.setAdapter(cameraAdapter);
						 }
						
						break;
					}
					
					case REQUEST_MYIMAGESCHOOSE:
					{
						
						 MLog.i("REQUEST_MYCAMERA》》》》》》》》》》》》》》》");
						 if(data!=null){
				              ArrayList<String> file_list = data.getStringArrayListExtra("file_list");
						      MLog.i("REQUEST_MYCAMERA》》》》》》》》》》》》》》》" +file_list.size());
				              for (String path1 : file_list) {
									MLog.i("3001path="+path1); 
									if(path1!=null&&!"".equals(path1)){
										File file = new File(path1);
								        if (file.exists() && file.isFile()){
								        	CameraExtBean bean=new CameraExtBean(0,path1,null,true,false,false);
											cameraList.add(0,bean);
											for(int i=1;i<cameraList.size();i++){
												cameraList.get(i).setSelected(false);
											 }
											 if(cameraList.size()>=9){
												 cameraList.remove(cameraList.size()-1);
											 }
								        }
									}
				              }
							    cameraAdapter = new CameraAdpater(mContext, cameraList,itemClickListener);//CameraAdpater是自定义适配器
								cameraGridView.setAdapter(cameraAdapter);
						 }
						
						break;
					}
					// Codes not handled here go to the parent activity.
					default:
						super.onActivityResult(requestCode, resultCode, data);
						break;
				    } 
				 

				 
			 }
		   
		 }
	 }
	 
	/**
	 * Shows the photo-tips layout as a bottom popup over the whole window; close dismisses it.
	 */
	private void showCameraTips(Context mContext){
		  LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		  View parent=getWindow().getDecorView();
		  View view=layoutInflater.inflate(R.layout.good_camera_alert_dialog, null);  
			ImageView view1=(ImageView)view.findViewById(R.id.cameraImage);
			ImageView close=(ImageView)view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					saleSharePop.dismiss();
				}	
			});
			// A new popup replaces any shown one on every call, and close dismisses the most recent one.
			if (saleSharePop != null && saleSharePop.isShowing()) {
				saleSharePop.dismiss();
			}
			saleSharePop = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// The popup is not focusable, so the form underneath keeps receiving input while it is
			// open.
			saleSharePop.setFocusable(false);
			if (!saleSharePop.isShowing()) {
				saleSharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}
	}
	private PopupWindow saleSharePop;
	
	
	/**
	 * Shows a one-button dialog with the given text; the button only closes it.
	 */
	private void priceTips(String content){
		createOneBtnDialog(content, false, new View.OnClickListener() {
			public void onClick(View v) {
				disMissDialog();
			}
		});
	}
	/**
	 * Opens the photo source chooser; both choices need external storage and return through
	 * onActivityResult.
	 */
	private void showCamera() {

		DialogUtils.showDialog(this, R.layout.good_camera_pop, 7,
				 null, new BaseExecuteable() {
					public void executeAvatarUpload() {
						super.executeAvatarUpload();
						if (!Util.isExistSdCard()) {
							Toast.makeText(mContext, R.string.sdcard_not_ready, Toast.LENGTH_SHORT).show();
						}else{
							Intent mycamera = new Intent(mContext, MyCameraActivity.class);
							startActivityForResult(mycamera, REQUEST_MYCAMERA);
						}
						}
					@Override
					public void executeAvatarAlbums() {
						super.executeAvatarAlbums();
						if (!Util.isExistSdCard()) {
							Toast.makeText(mContext, R.string.sdcard_not_ready, Toast.LENGTH_SHORT).show();
						}else{
							Intent mycamera = new Intent(mContext, MyImagesChooseActivity.class);
							startActivityForResult(mycamera, REQUEST_MYIMAGESCHOOSE);
						}
					}
		
	
		});
	}
	
   /**
    * Paths already under external storage are returned unchanged; others are looked up in
    * MediaStore through the intent's URI.
    */
   private String getRealPath (Intent data,String path){
	   String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
       if (!path.startsWith(rootPath)) {
        String[] proj = { MediaStore.Images.Media.DATA };
        cursor = getContentResolver().query(data.getData(), proj, null, null, null);
        // A null cursor yields "", which showPicture treats as no picture.
        if (cursor == null) {
            path = "";
        }else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
       }
       return path;
   }
   
 
   /**
    * Adds an existing file as the new cover at index 0 and unselects the rest; empty or missing
    * paths are ignored.
    */
   private void showPicture (String path) {
	    if (path == null || "".equals(path)) {
	        return;
	    }
	    final String[] images = new String[1];
	    images[0] = path;
	    File file = new File(path);
        if (file.exists() && file.isFile()){
        	CameraExtBean bean=new CameraExtBean(0,path,null,true,false,false);
			cameraList.add(0,bean);
		    for(int i=1;i<cameraList.size();i++){
				cameraList.get(i).setSelected(false);
		    }
					
			 // Example: 7 photos plus the tile (8 entries) plus one new photo make 9, so the tile
			 // is dropped and the grid holds 8 photos.
			 if(cameraList.size()>=9){
				 cameraList.remove(cameraList.size()-1);
			 }
					cameraAdapter.notifyDataSetChanged();
        }
	}
   
   
   
   
	 /**
	  * Back clears both category preferences so the next opening starts with no category, then
	  * navigates back; false is returned for every key.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			   SharedprefUtil.save(mContext, "cate_id_name",null);
			   SharedprefUtil.save(mContext, "cate_parent_id_name",null);
			   onBackPressed();
		  }
		  return false;
	 } 
	 
}
