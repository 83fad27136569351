/*
 * Backs an expandable vote list. Group headers come from groupNames and children from voteItems,
 * which holds one list per group, and each child's VoteItem type (0 to 3) picks its layout. Group
 * 0's header holds the one-key button, and type 0 children hold the agree, disagree, give-up and
 * cancel panel. Clicks on both go to onClick, which updates oneKeyToggled and oneKeyVoted and
 * reports to the one-key listeners. Buttons on the swipeable type 1 rows call applyVote, which
 * writes the status into group 0's items and notifies feilijiListener. Type 2 rows are text inputs
 * watched by LeijiTextWatcher.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import com.sliding.swipe.SwipeLayout;

import java.util.ArrayList;

public class ShvoteExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener, SwipeIdProvider {
	
	private String[] groupNames;
	/**
	 * The outer index is the group position and must line up with groupNames; getChildrenCount and
	 * getChild read it directly.
	 */
	public ArrayList<ArrayList<VoteItem>> voteItems;
	Context context;
	private LayoutInflater inflater;
	private OnkeyClickListener onekeyListener;
	/**
	 * Set only when group 0's header is bound; the one-key panel handlers write the header label
	 * through this reference.
	 */
	private Button oneKeyButton;
	/**
	 * Flipped by one-key clicks and passed to onekeyListener as its choose flag.
	 */
	private boolean oneKeyToggled = false;
	/**
	 * True after a one-key agree, disagree or give-up. It picks the header label, and the next
	 * header click reports it and then clears it.
	 */
	public boolean oneKeyVoted = false;
	private FeilijiBtnListener feilijiListener;
	private KeyboardHelper softKeyboard;
	private OnekeyBtnListener onekeyBtnListener;
	private boolean readOnly = false;//是否禁止投票
	/**
	 * Content scroll applied while the custom keyboard shows; VoteKeyboardScrollListener sets it
	 * on show and sets it back to 0 on hide.
	 */
	int scrollOffset = 0;
	
	/**
	 * Swipe state for group 0's rows: getChildView binds the rows to it and resetOneKeyState
	 * resets it.
	 */
	protected SwipeItemHelper childHelper = new SwipeItemHelper(this);
	
	/**
	 * 初始化
	 * @param groups
	 * @param voteItems
	 * @param context
	 * @param readOnly
	 */
	public ShvoteExpandableAdapter(String[] groups, ArrayList<ArrayList<VoteItem>> voteItems, Context context, boolean readOnly) {
		this.groupNames = groups;
		this.voteItems = voteItems;
		this.context = context;
		this.readOnly = readOnly;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groupNames.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return voteItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return voteItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * group view
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shvote_groupitem, null);
		}
		TextView group = (TextView) convertView
				.findViewById(R.id.group_item);
		group.setText(groupNames[groupPosition]);
		ImageView arrowView = (ImageView) convertView
				.findViewById(R.id.shvote_arrow);
		// The arrow is set on every bind because convert views are reused across groups.
		if (isExpanded) {
			arrowView.setImageResource(R.drawable.jiaoyi_login_arrow_down);
		} else {
			arrowView.setImageResource(R.drawable.param_list_arrow);
		}
		// 只有第一组显示一键表决按钮
		if (groupPosition == 0) {
			// The button is fetched and rebound each time group 0 binds, so oneKeyButton points at
			// the latest header view.
			oneKeyButton = (Button) convertView.findViewById(R.id.one_key_btn);
			oneKeyButton.setOnClickListener(this);
			oneKeyButton.setVisibility(View.VISIBLE);
			// 若不可投票，隐藏一键表决按钮
			if (readOnly) {
				// Visibility is set on every bind before the readOnly check, so a reused header
				// never keeps an older visibility.
				oneKeyButton.setVisibility(View.GONE);
			}
			if (oneKeyVoted) {
				oneKeyButton.setText("一键取消");
			} else {
				oneKeyButton.setText("一键表决");
			}
		} else {
			// Other groups hide the button explicitly because their view may be a recycled group 0
			// header.
			convertView.findViewById(R.id.one_key_btn).setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Before a one-key vote, a header click flips oneKeyToggled and resets swipe state; after
		// a vote it leaves the toggle alone.
		if (viewId == R.id.one_key_btn) {
			if (!oneKeyVoted) {
				oneKeyToggled = !oneKeyToggled;
				resetOneKeyState();
			}
			// Example: after a one-key agree (oneKeyVoted true), a header click reports (toggled,
			// true) to onekeyListener, then clears oneKeyVoted and restores the vote label. If no
			// listener is set, the voted state stays as it is.
			if (onekeyListener != null) {
				onekeyListener.onkeyClick(oneKeyToggled, oneKeyVoted);
				// 如果点击前已经表决，回调传给adapter中处理后，点击后的值为未表决，此时将状态值也复原为未表决
				if(oneKeyVoted) {
					oneKeyVoted = false;
					oneKeyButton.setText("一键表决");
				}
			}
		} else if (viewId == R.id.one_key_agree) {
			// Each panel choice flips oneKeyToggled, marks a one-key vote, switches the header to
			// the cancel label and reports its code: 1 here, and 2 and 3 below for disagree and
			// give-up.
			oneKeyToggled = !oneKeyToggled ? true : false;
			oneKeyVoted = true;
			oneKeyButton.setText("一键取消");
			if (onekeyBtnListener != null) {
				onekeyBtnListener.onOnekeyBtnClick(1);
			}
		} else if (viewId == R.id.one_key_disagree) {
			oneKeyToggled = !oneKeyToggled ? true : false;
			oneKeyVoted = true;
			oneKeyButton.setText("一键取消");
			if (onekeyBtnListener != null) {
				onekeyBtnListener.onOnekeyBtnClick(2);
			}
		} else if (viewId == R.id.one_key_giveup) {
			oneKeyToggled = !oneKeyToggled ? true : false;
			oneKeyVoted = true;
			oneKeyButton.setText("一键取消");
			if (onekeyBtnListener != null) {
				onekeyBtnListener.onOnekeyBtnClick(3);
			}
		} else if (viewId == R.id.one_key_cancel) {
			// Cancel flips the toggle and reports 4 but leaves oneKeyVoted and the label
			// unchanged.
			oneKeyToggled = !oneKeyToggled ? true : false;
			if (onekeyBtnListener != null) {
				onekeyBtnListener.onOnekeyBtnClick(4);
			}
		}
	}

	/**
	 * child view
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A view is built only when none is recycled; getChildType keeps recycled views matched to
		// the row's layout.
		if (convertView == null) {
			convertView = createChildView(childPosition, parent, groupPosition,
					getChildType(groupPosition, childPosition));
		}
		// Row 0 of group 0 is not bound to the swipe helper; every other row of group 0 is bound
		// with its position.
		if (groupPosition == 0 && childPosition != 0) {
			childHelper.bindView(convertView, childPosition);
		}
		bindChild(groupPosition, childPosition, convertView);
		return convertView;
	}

	/**
	 * 绑定数据
	 */
	private void bindChild(int groupPosition, int childPosition,
			View convertView) {
		// Dispatches on the row's VoteItem type; type 0 panels have no data to bind.
		int type = getChildType(groupPosition, childPosition);
		switch (type) {
		case 0:
			break;
		case 1:
			VoteViewHolder holder1 = (VoteViewHolder) convertView.getTag();
			holder1.numberView.setText(voteItems.get(groupPosition)
					.get(childPosition).getNumber());
			holder1.titleView.setText(voteItems.get(groupPosition)
					.get(childPosition).getTitle());
			String voted1 = voteItems.get(groupPosition).get(childPosition)
					.getStatus();
			// Status codes map to labels: null or empty gives the not-voted text, "1" agree, "2"
			// disagree, "3" give-up, "4" the shvoted string, and anything else the unshvoted
			// string.
			if (voted1 == null || "".equals(voted1)) {
				holder1.statusView.setText("未投票");
			} else {
				if ("1".equals(voted1)) {
					holder1.statusView
							.setText(context.getString(R.string.shvote_agree));
				} else if ("2".equals(voted1)) {
					holder1.statusView
							.setText(context.getString(R.string.shvote_disagree));
				} else if ("3".equals(voted1)) {
					holder1.statusView
							.setText(context.getString(R.string.shvote_give_up));
				} else if ("4".equals(voted1)) {
					holder1.statusView
							.setText(context.getString(R.string.shvoted));
				} else {
					holder1.statusView
							.setText(context.getString(R.string.unshvoted));
				}
			}
			break;
		case 2:
			VoteViewHolder holder2 = (VoteViewHolder) convertView.getTag();
			//若可以投票，则设置裁剪文本输入框
			if (!readOnly) {
				// The previous watcher is kept in the status view's tag and removed first, so a
				// recycled input doesn't keep firing the watcher of an older position.
				if (holder2.getStatusView().getTag() != null) {
					holder2.getStatusView().removeTextChangedListener(
							(TextWatcher) holder2.getStatusView().getTag());
				}
				TextWatcher tw = new LeijiTextWatcher(this, childPosition);
				holder2.getStatusView().setTag(tw);
				holder2.getStatusView().addTextChangedListener(tw);
			}
			holder2.numberView.setText(voteItems.get(groupPosition)
					.get(childPosition).getNumber());
			holder2.titleView.setText(voteItems.get(groupPosition)
					.get(childPosition).getTitle());
			// The watcher is attached before this setText runs, so setting the text also goes
			// through LeijiTextWatcher for the new position.
			holder2.statusView.setText(voteItems.get(groupPosition)
					.get(childPosition).getStatus());
			break;
		case 3:
			VoteViewHolder holder3 = (VoteViewHolder) convertView.getTag();
			holder3.numberView.setText(voteItems.get(groupPosition)
					.get(childPosition).getNumber());
			holder3.titleView.setText(voteItems.get(groupPosition)
					.get(childPosition).getTitle());
			holder3.statusView.setText(voteItems.get(groupPosition)
					.get(childPosition).getStatus()
					+ "人");
			break;
		}
	}

	@Override
	public int getChildTypeCount() {
		// Types 0 to 3 are in use, so the count is 4; a VoteItem type outside that range doesn't
		// fit the view recycling.
		return 4;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return Integer.valueOf(voteItems.get(groupPosition).get(childPosition)
				.getType());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void setOnkeyListener(OnkeyClickListener listener) {
		this.onekeyListener = listener;
	}

	public void setOnekeyBtnListener(OnekeyBtnListener listener) {
		this.onekeyBtnListener = listener;
	}

	public void setFeilijiListener(FeilijiBtnListener listener) {
		this.feilijiListener = listener;
	}

	/**
	 * 侧滑appply
	 * 
	 * @param vh
	 * @param vote
	 */
	public void applyVote(VoteViewHolder vh, int vote) {
		// Compares the row's number text with the number of each item in group 0. Every item that
		// matches gets the vote code as its status, so duplicate numbers all change.
		if (vh.numberView.getText() != null) {
			for (int i = 0; i < voteItems.get(0).size(); i++) {
				if (vh.numberView.getText().equals(
						voteItems.get(0).get(i).number)) {
					voteItems.get(0).get(i).status = String.valueOf(vote);
				}
			}
			// Codes 1 to 3 also set the status label; any other code is still stored and reported
			// but leaves the label as it is.
			switch (vote) {
			case 1:
				vh.statusView.setText("同意");
				break;

			case 2:
				vh.statusView.setText("反对");
				break;
			case 3:
				vh.statusView.setText("弃权");
				break;
			default:
				break;
			}
			// Example: tapping disagree on a row numbered "3" stores "2" in that item and calls
			// onFeilijiBtnClick(2, "3").
			if (feilijiListener != null) {
				feilijiListener.onFeilijiBtnClick(vote, vh.numberView.getText()
						.toString());
			}
		}
	}

	@Override
	public int getSwipeId(int posotion) {
		return R.id.swipe;
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		super.notifyDataSetChanged();
	}

	/**
	 * 生成child view
	 * 
	 * @param childPosition
	 * @param parent
	 * @param groupPosition
	 * @param type
	 */
	public View createChildView(int childPosition, ViewGroup parent,
			int groupPosition, int type) {
		// Every type builds a holder, but only types 1 to 3 store it as the view tag, which
		// bindChild later reads.
		VoteViewHolder holder = new VoteViewHolder(this);
		View view = null;
		if (type == 0) {// oneKey
			// The four panel buttons share this adapter as their listener, and onClick tells them
			// apart by view id.
			view = inflater.inflate(R.layout.shvote_one_key_layout, null);
			view.findViewById(R.id.one_key_agree).setOnClickListener(this);
			view.findViewById(R.id.one_key_disagree).setOnClickListener(this);
			view.findViewById(R.id.one_key_giveup).setOnClickListener(this);
			view.findViewById(R.id.one_key_cancel).setOnClickListener(this);
		} else if (type == 1) {// item
			view = inflater.inflate(R.layout.shvote_listview_item, null);
			SwipeLayout swipeLayout = (SwipeLayout) view
					.findViewById(getSwipeId(childPosition));
			TextView statusView = (TextView) view
					.findViewById(R.id.shvote_status);
			holder.setNumberView((TextView) view
					.findViewById(R.id.shvote_number));
			holder.setTitleView((TextView) view.findViewById(R.id.shvote_title));
			holder.setStatusView((TextView) view
					.findViewById(R.id.shvote_status));
			view.setTag(holder);
			// item button listener
			view.findViewById(R.id.agree).setOnClickListener(
					new AgreeClickListener(this, holder));
			view.findViewById(R.id.disagree).setOnClickListener(
					new DisagreeClickListener(this, holder));
			view.findViewById(R.id.give_up).setOnClickListener(
					new GiveUpClickListener(this, holder));
			// Tapping the status text opens the row's swipe menu as well as swiping.
			statusView.setOnClickListener(new SwipeOpenClickListener(this, swipeLayout));
			//只读时，不让滑动
			if (readOnly) {
				// In read-only mode swiping is disabled and the status is greyed and not
				// clickable, so neither gesture opens the menu.
				swipeLayout.setSwipeEnabled(false);
				statusView.setTextColor(context.getResources().getColor(
						R.color.new_gray_font_2));
				statusView.setClickable(false);
			}
		} else if (type == 3) {// leiji title
			view = inflater.inflate(R.layout.shvote_leiji_title, null);
			holder.setNumberView((TextView) view
					.findViewById(R.id.shvote_number));
			holder.setTitleView((TextView) view.findViewById(R.id.shvote_title));
			holder.setStatusView((TextView) view
					.findViewById(R.id.shvote_status));
			view.setTag(holder);
		} else if (type == 2) {// leiji
			view = inflater.inflate(R.layout.shvote_leiji, null);
			holder.setNumberView((TextView) view
					.findViewById(R.id.shvote_number));
			holder.setTitleView((TextView) view.findViewById(R.id.shvote_title));
			holder.setStatusView((TextView) view
					.findViewById(R.id.shvote_status));
			view.setTag(holder);
			// The holder records the position the view was created for; a recycled view keeps that
			// position.
			holder.setPosition(childPosition);
			EditText statusView = (EditText) view
					.findViewById(R.id.shvote_status);
			if (readOnly) {
				// Read-only inputs refuse focus and keystrokes, so the value can only be shown.
				statusView.setFocusable(false);
				statusView.setKeyListener(null);
				statusView.setInputType(InputType.TYPE_NULL);
				statusView.setTextColor(context.getResources().getColor(
						R.color.new_gray_font_2));
			}
			// The custom keyboard is attached only when this stored setting equals 10000;
			// otherwise no custom keyboard is attached here.
			if (MiddlewareProxy.getSettingsStoreRef().getInt("shvote_use_custom_softkeyboard", 0) == 10000) {
				showSoftKeyboard(statusView);
			}
		}
		return view;
	}

	public void showSoftKeyboard(EditText edittext) {
		// The helper is created once per adapter, with the scroll listener, and registered through
		// MiddlewareProxy.setPageDef; later calls only add fields to it.
		if (softKeyboard == null) {
			softKeyboard = new KeyboardHelper(context);
			softKeyboard.setKeyboardListener((KeyboardListener) null);
			softKeyboard.setKeyboardListener(new VoteKeyboardScrollListener(this));
			MiddlewareProxy.setPageDef(softKeyboard);
		}
		// Each field is wrapped in an EditTextLimiter with argument 2 before it joins the keyboard
		// helper.
		EditTextLimiter limiter = new EditTextLimiter(edittext, 2);
		softKeyboard.addEditText(limiter);
	}

	public void hideSoftKeyboard() {
		if (softKeyboard != null) {
			softKeyboard.hide();
		}
	}
	
	/**
	 * Resets swipe state through childHelper; it runs after each row vote and on header clicks
	 * made before a one-key vote.
	 */
	public void resetOneKeyState() {
		childHelper.reset();
	}
}
