/*
 * Pages through a fixed picture book for non-Chinese locales, with each page's image shown as the
 * background of a layout. Two seconds after creation a delayed Handler message opens page 0. From
 * then on the first, previous, next and last buttons all go through switchPage, which records the
 * index and hides the buttons that would step past either end.
 */
package com.cyratra.externalsettings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class EnProductIntroActivity extends Activity implements View.OnClickListener {

	private Button next;
	private int currentPage;
	private Button pre;
	private RelativeLayout pro_rel;
	private Button first;
	private Button last;
	private RelativeLayout page_control;
	/**
	 * 29 drawables, book_2 through book_30, so valid page indices run from 0 to 28.
	 */
	private int[] images = new int[] {R.drawable.book_2, R.drawable.book_3,
			R.drawable.book_4, R.drawable.book_5, R.drawable.book_6,
			R.drawable.book_7, R.drawable.book_8, R.drawable.book_9,
			R.drawable.book_10, R.drawable.book_11, R.drawable.book_12,
			R.drawable.book_13, R.drawable.book_14, R.drawable.book_15,
			R.drawable.book_16, R.drawable.book_17, R.drawable.book_18,
			R.drawable.book_19, R.drawable.book_20, R.drawable.book_21,
			R.drawable.book_22, R.drawable.book_23, R.drawable.book_24,
			R.drawable.book_25, R.drawable.book_26, R.drawable.book_27,
			R.drawable.book_28, R.drawable.book_29, R.drawable.book_30};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_product_contro_bok);
		initView();
		setListener();
		// Message 100 arrives about 2000 ms later and shows page 0; until then the page buttons
		// keep the visibility set by the layout.
		handler.sendEmptyMessageDelayed(100, 2000);
	}

	private void initView() {
		pro_rel = findViewById(R.id.pro_rel);
		page_control = findViewById(R.id.page_control);
		pre = findViewById(R.id.en_pre);
		first = findViewById(R.id.en_first);
		last = findViewById(R.id.en_last);
		next = findViewById(R.id.en_next);
	}

	private void setListener() {
		pre.setOnClickListener(this);
		next.setOnClickListener(this);
		first.setOnClickListener(this);
		last.setOnClickListener(this);
	}

	/**
	 * Page 0 hides first and previous, page 28 hides next and last, and any other page shows all
	 * four; visibility is checked first so unchanged buttons are not set again.
	 */
	private void switchPage(int page) {
		currentPage = page;
		switch (page) {
		case 0:
			if (pre.getVisibility() == View.VISIBLE) {
				pre.setVisibility(View.GONE);
			}
			if (first.getVisibility() == View.VISIBLE) {
				first.setVisibility(View.GONE);
			}
			if (next.getVisibility() != View.VISIBLE) {
				next.setVisibility(View.VISIBLE);
			}
			if (last.getVisibility() != View.VISIBLE) {
				last.setVisibility(View.VISIBLE);
			}
			break;

		case 28:
			if (pre.getVisibility() != View.VISIBLE) {
				pre.setVisibility(View.VISIBLE);
			}
			if (first.getVisibility() != View.VISIBLE) {
				first.setVisibility(View.VISIBLE);
			}
			if (next.getVisibility() == View.VISIBLE) {
				next.setVisibility(View.GONE);
			}
			if (last.getVisibility() == View.VISIBLE) {
				last.setVisibility(View.GONE);
			}
			break;
		default:
			if (first.getVisibility() != View.VISIBLE) {
				first.setVisibility(View.VISIBLE);
			}
			if (pre.getVisibility() != View.VISIBLE) {
				pre.setVisibility(View.VISIBLE);
			}
			if (next.getVisibility() != View.VISIBLE) {
				next.setVisibility(View.VISIBLE);
			}
			if (last.getVisibility() != View.VISIBLE) {
				last.setVisibility(View.VISIBLE);
			}
			break;
		}
		// The index is used without a bounds check, so callers must keep it within 0 to 28.
		pro_rel.setBackgroundResource(images[page]);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.en_first:
			switchPage(0);
			break;
		case R.id.en_pre:
			// The decrement updates currentPage before the call, e.g. from page 5 previous stores
			// 4 and shows images[4], which is book_6.
			switchPage(--currentPage);
			break;
		case R.id.en_next:
			switchPage(++currentPage);
			break;
		case R.id.en_last:
			// 28 is the last index of images.
			switchPage(28);
			break;
		}

	}

	/**
	 * Created on the main thread with the activity, so the delayed messages are handled there and
	 * may change views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				switchPage(0);
				break;

			// A message with what 200 closes the activity.
			case 200:
				finish();
				break;
			default:
				break;
			}

		}
	};
}
