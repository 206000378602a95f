/*
 * Shows a picture-book product introduction with a table of contents. The contents are a 24-cell
 * grid whose cells jump to pages, and each page image is the background of a layout. Two seconds
 * after creation a Timer thread posts to a main-thread Handler, which reveals the list and grid
 * and shows page 0. After that, grid clicks and the return, previous and next buttons all call
 * switchPage. It stores currentPage, shows the grid only on the contents pages and sets the
 * previous button to match.
 */
package com.cyratra.externalsettings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class ProductIntroActivity extends Activity implements View.OnClickListener {

	private RelativeLayout list;
	private Button retun_direc;
	private Button next;
	private GridView gv;
	/**
	 * 31 drawables, book_2 through book_32, so page indices run from 0 to 30.
	 */
	private int[] images = new int[] {R.drawable.book_2, R.drawable.book_3,
			R.drawable.book_4, R.drawable.book_5, R.drawable.book_6,
			R.drawable.book_7, R.drawable.book_8, R.drawable.book_9,
			R.drawable.book_10, R.drawable.book_11, R.drawable.book_12,
			R.drawable.book_13, R.drawable.book_14, R.drawable.book_15,
			R.drawable.book_16, R.drawable.book_17, R.drawable.book_18,
			R.drawable.book_19, R.drawable.book_20, R.drawable.book_21,
			R.drawable.book_22, R.drawable.book_23, R.drawable.book_24,
			R.drawable.book_25, 
			R.drawable.book_26,
			R.drawable.book_27,
			R.drawable.book_28,
			R.drawable.book_29,
			R.drawable.book_30,
			R.drawable.book_31,
			R.drawable.book_32};

	private int currentPage;
	private Button pre;
	private RelativeLayout pro_rel;
	private Timer timer;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_contro_bok);
		initView();
		// The Handler is created here on the main thread, before initTimer, because the timer task
		// reads the handler field from its own thread.
		initHandler();
		setListener();
		initTimer();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs for any message; msg.what is not checked.
				list.setVisibility(RelativeLayout.VISIBLE);
				pre.setVisibility(Button.GONE);
				gv.setVisibility(GridView.VISIBLE);
				pro_rel.setBackgroundResource(images[0]);
				super.handleMessage(msg);
			}
		};
	}

	private void initTimer() {
		timer = new Timer();
		// Fires once after 2000 ms on the Timer's background thread, which must not touch views,
		// so it only posts message 100 to the Handler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(100);
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		pro_rel = findViewById(R.id.pro_rel);
		list = findViewById(R.id.list);
		retun_direc = findViewById(R.id.retun_direc);
		pre = findViewById(R.id.pre);
		next = findViewById(R.id.next);
		gv = findViewById(R.id.direc);
		DirGVAdapter adapter = new DirGVAdapter();
		gv.setAdapter(adapter);
	}

	private void setListener() {
		retun_direc.setOnClickListener(this);
		pre.setOnClickListener(this);
		next.setOnClickListener(this);
		DirItemClickListener itemLitener = new DirItemClickListener();
		gv.setOnItemClickListener(itemLitener);
	}

	
	/**
	 * Shows the given page and updates the navigation controls.
	 * 
	 * @param page
	 */
	private void switchPage(int page) {
		currentPage = page;
		// Pages 0 and 31 show the grid and hide previous; every other page hides the grid and
		// shows previous.
		switch (page) {
		case 0:
		case 31:
			if (retun_direc.getVisibility() != View.VISIBLE) {
				retun_direc.setVisibility(View.VISIBLE);
			}
			if (pre.getVisibility() == View.VISIBLE) {
				pre.setVisibility(View.GONE);
			}
			if (gv.getVisibility() != View.VISIBLE) {
				gv.setVisibility(View.VISIBLE);
			}
			break;

		default:
			if (retun_direc.getVisibility() != View.VISIBLE) {
				retun_direc.setVisibility(View.VISIBLE);
			}
			if (gv.getVisibility() == View.VISIBLE) {
				gv.setVisibility(View.GONE);
			}
			if (pre.getVisibility() != View.VISIBLE) {
				pre.setVisibility(View.VISIBLE);
			}
			break;
		}
		// No bounds check here, so page must be within 0 to 30 to index images.
		pro_rel.setBackgroundResource(images[page]);
	}

	private void switchDir() {
		gv.setVisibility(View.VISIBLE);
		pro_rel.setBackgroundResource(images[3]);
	}

	// Tittle GridView Adapter
	class DirGVAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// 24 cells, matching positions 0 to 23 handled in DirItemClickListener.
			return 24;
		}

		class ViewHolder {
			TextView tv;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A cell is inflated and tagged with a holder only when no recycled view is supplied;
			// a recycled view is returned as it is.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();

				convertView = getLayoutInflater().inflate(
						R.layout.pro_intro_item_layout, null);
				holder.tv = convertView.findViewById(R.id.pro_item);
				convertView.setTag(holder);
			}
			return convertView;
		}
	}

	class DirItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Several cells lead to the same page: positions 1 and 3 open 13, 7 and 9 open 15, 15
			// and 17 open 19, and 20 and 22 open 12. For example, position 19 opens page 26,
			// images[26], which is book_28.
			switch (position) {
			
				case 0:
					switchPage(1);
					break;
				case 1:
					switchPage(13);
					break;
				case 2:
					switchPage(2);
					break;
				case 3:
					switchPage(13);
					break;
				case 4:
					switchPage(4);
					break;
				case 5:
					switchPage(14);
					break;
				case 6:
					switchPage(5);
					break;
				case 7:
					switchPage(15);
					break;
				case 8:
					switchPage(6);
					break;
				case 9:
					switchPage(15);
					break;
				case 10:
					switchPage(7);
					break;
				case 11:
					switchPage(16);
					break;
				case 12:
					switchPage(8);
					break;
				case 13:
					switchPage(17);
					break;
				case 14:
					switchPage(9);
					break;
				case 15:
					switchPage(19);
					break;
				case 16:
					switchPage(10);
					break;
				case 17:
					switchPage(19);
					break;
				case 18:
					switchPage(11);
					break;
				case 19:
					switchPage(26);
					break;
				case 20:
					switchPage(12);
					break;
				case 21:
					switchPage(27);
					break;
				case 22:
					switchPage(12);
					break;
				case 23:
					switchPage(29);
					break;
				
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.retun_direc:
			// From page 2 or later this returns to the contents on page 0, from page 1 it steps
			// back to 0, and on page 0 nothing happens.
			if (currentPage >= 2) {
				switchPage(0);
			} else if (currentPage > 0) {
				switchPage(--currentPage);
			}
			break;
		case R.id.next:
			// At 30, the last index, next steps back to 29 instead of going past the end of the
			// array.
			if(currentPage == 30){
				switchPage(--currentPage);
			}else{
				switchPage(++currentPage);
			}
			break;
		case R.id.pre:
			// From page 1 this lands on 0, where switchPage shows the grid and hides this button
			// again.
			switchPage(--currentPage);
			break;
		}
	}
}
