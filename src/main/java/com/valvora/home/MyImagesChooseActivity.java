/*
 * Builds a grid of the pictures in the Pictures folder and lets the user toggle them into an
 * ordered selection, which goes back to the caller when the title's right text is tapped.
 * scanImages fills mImgs once, before the adapter is made, and the adapter reads that list
 * directly by position. Both a grid tap and the path field's button change mSelectedImage and then
 * call showSelected. showSelected updates the count text and redraws every cell's selection mark.
 * Cell pictures come from the local ImageLoader singleton.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.home.myimages.ImageLoader;
import com.valvora.pub.PubBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 相册选图: the pictures in the external storage's Pictures folder, newest first; a tap selects or
 * unselects one, and a file named in the path field is added as selected. "完成" hands the
 * selected paths back under "file_list".
 */
public class MyImagesChooseActivity extends BaseInitActivity {

	/**
	 * Key under which the result Intent carries the selected paths as a string ArrayList.
	 */
	public static final String FILE_LIST = "file_list";

	private GridView mGirdView;
	private EditText filePathEdt;
	private Button confirm_btn;
	private TextView mImageCount;

	/**
	 * Grid contents by position: cell n shows mImgs.get(n), and a typed-in path is inserted at
	 * index 0.
	 */
	private ArrayList<String> mImgs = new ArrayList<String>();
	/** the selected paths, in the order picked */
	private ArrayList<String> mSelectedImage = new ArrayList<String>();
	private ImageAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_images_choose);
	}

	@Override
	protected void initData() {
		setTitleText("选择图片");
		setRightTitleTvText("完成");
		getRightTextView().setOnClickListener(this);
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		filePathEdt = (EditText) findViewById(R.id.filePathEdt);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		mImageCount = (TextView) findViewById(R.id.id_total_count);
		confirm_btn.setOnClickListener(this);

		// The list is filled before the adapter is set, so the first layout already shows every
		// picture.
		scanImages();
		mAdapter = new ImageAdapter();
		mGirdView.setAdapter(mAdapter);
		mGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has no header, so the click position indexes mImgs directly.
				String path = mImgs.get(position);
				// A path already selected is removed, otherwise appended, so the selection keeps
				// the order of first pick.
				if (mSelectedImage.contains(path)) {
					mSelectedImage.remove(path);
				} else {
					mSelectedImage.add(path);
				}
				showSelected();
			}
		});
	}

	/**
	 * Lists the jpg/jpeg/png files of the Pictures folder, newest first.
	 */
	private void scanImages() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File[] files = dir.listFiles();
		// listFiles gives null when the folder is missing or cannot be read; the grid then stays
		// empty.
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				// rhs is compared to lhs, so the larger modification time sorts first: a file
				// changed at 2000 comes before one changed at 1000.
				return Long.valueOf(rhs.lastModified()).compareTo(lhs.lastModified());
			}
		});
		for (File file : files) {
			// Lower-casing lets "IMG.JPG" match the same endings as "img.jpg".
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
				mImgs.add(file.getAbsolutePath());
			}
		}
	}

	private void showSelected() {
		mImageCount.setText("已选" + mSelectedImage.size() + "张");
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:// 添加 the named file
			String path = filePathEdt.getText().toString().trim();
			if ("".equals(path)) {
				showToast("请输入图片文件路径");
			} else if (!new File(path).isFile()) {
				showToast("图片文件不存在");
			} else {
				// Both checks keep duplicates out, so a path already on the grid keeps its place
				// and is only selected.
				if (!mImgs.contains(path)) {
					mImgs.add(0, path);
				}
				if (!mSelectedImage.contains(path)) {
					mSelectedImage.add(path);
				}
				filePathEdt.setText("");
				showSelected();
			}
			break;
		case R.id.rightTitleTv:// 完成
			// With nothing selected no result is set and the screen stays open.
			if (mSelectedImage.isEmpty()) {
				showToast("请选择图片");
				return;
			}
			Intent data = new Intent();
			data.putStringArrayListExtra(FILE_LIST, mSelectedImage);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImgs.size();
		}

		@Override
		public Object getItem(int position) {
			return mImgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MyImagesChooseActivity.this)
						.inflate(R.layout.grid_list_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.id_item_image);
			ImageView select = (ImageView) convertView.findViewById(R.id.id_item_select);
			String path = mImgs.get(position);
			// A recycled cell is cleared first so it does not show another path's picture while
			// this one loads.
			image.setImageBitmap(null);
			// The first caller's thread count and order fix the loader; LIFO decodes the cells
			// that most recently came into view first.
			ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, image);
			select.setImageResource(mSelectedImage.contains(path) ? R.drawable.good_pay_selected
					: R.drawable.good_pay_unselected);
			return convertView;
		}
	}

}
