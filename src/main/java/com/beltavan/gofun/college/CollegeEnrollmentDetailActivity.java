/*
 * Shows a college enrollment detail page within the tabbed frame that MainTabActivity provides, by
 * overriding its hooks for body layout, tab indexes, page title, top tab buttons and ad type.
 * initChildActivity reads the optional extras, fills a College with fixed values, binds it to the
 * views held in the ViewHolder, and builds a four-column enrollment table in code. The top tab
 * buttons open an SMS composer or dialogs for mail, rating and collecting. The back key leaves for
 * the activity class passed in as "fromIntent", or for the enrollment list when that extra is
 * absent.
 */
package com.beltavan.gofun.college;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;

import java.util.ArrayList;
import java.util.List;

public class CollegeEnrollmentDetailActivity extends MainTabActivity {
	
	/**
	 * Its view fields stay null until initChildActivity looks them up, so any code that uses the
	 * holder must run after that method.
	 */
	private ViewHolder holder = new ViewHolder();
    /**
     * Bundle.getInt returns 0 when the "colId" key is missing, so a missing id reads as 0.
     */
    private int colId;
    /**
     * Stays null when the intent has no extras or no "fromIntent" entry, and onKeyDown then falls
     * back to CollegeEnrollmentActivity.
     */
    private Class fromIntent;

    @Override
    public int getBodyId() {
        return R.layout.collegeenrollment_detail;
    }

    @Override
    public int getBottomTabIndex() {
        return 2;
    }

    @Override
    public String getPageTitle() {
        return "学校查询";
    }

    @Override
    public void initChildActivity() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Both fields keep their defaults (0 and null) when the activity is started without
        // extras.
        if (bundle != null) {
            colId = bundle.getInt("colId");
            fromIntent = (Class) bundle.getSerializable("fromIntent");
        }
        // Everything on the page comes from this College object, which is built from fixed values
        // here and not from colId.
        College college = new College();
        college.setId(1);
        college.setName("清华大学2011本科生招生");
        college.setAddress("北京市海淀区清华大学");
        college.setLocation("北京");
        college.setPhone("010-62785001");
        college.setDesc("\t高考招生是清华大学最主要的生源渠道，也是所占比例最大的途径。清华大学全部本科专业，国防、定向专业均在高考招生中投放计划。考生依照高考成绩、所在省份的招生政策，填报我校作为其报考志愿。我校根据招生计划与填报情况，划定录取分数线。达到分数线或以上的考生，可以被清华大学录取。");
        college.setRate(9);
        holder.collegeHeadImg = (ImageView) this.findViewById(R.id.collegeenrollmentHeadImg);
        holder.titleTextView = (TextView) this.findViewById(R.id.collegeenrollmentTitleView);
        holder.locationTextView = (TextView) this.findViewById(R.id.collegeenrollmentDeLocationView);
        holder.descTextView = (TextView) this.findViewById(R.id.collegeenrollmentDescTextView);
        holder.enrollmentLayout = (LinearLayout) this.findViewById(R.id.collegeenrollment_enrollment_la);
        holder.collegeHeadImg.setImageResource(Integer.parseInt(college.getImage()));
        holder.titleTextView.setText(college.getName());
        // Joins location and city with a space and turns either null into an empty string, so
        // location "北京" with no city gives "北京 " with a trailing space. The leading "" makes the
        // whole expression string concatenation.
        holder.locationTextView.setText("" + (college.getLocation() == null?"":college.getLocation()) + " " + (college.getCity() == null?"":college.getCity()));
        holder.descTextView.setText(college.getDesc());
        // Clearing the container first means a second call replaces the table instead of adding
        // another one below it.
        holder.enrollmentLayout.removeAllViews();
        // The same params object is given to every data row, and it adds a 2-pixel right margin.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
        		     LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    rowParams.setMargins(0,0,2,0);
        // 表布局属性
        ViewGroup.LayoutParams layoutparentgrid = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        TableLayout enrollmentTable = new TableLayout(this);
        // The table and the header row are black, while each header cell paints its own white
        // background behind black bold text.
        enrollmentTable.setBackgroundColor(Color.parseColor("#000000"));
        // 加入标题行tablerow
        TableRow headerRow = new TableRow(this);
        headerRow.setBackgroundColor(Color.parseColor("#000000"));
        
        // The four header cells are built the same way. Their order (year, major, count, passing
        // line) must match the order in which the loop below adds the data cells, or the columns
        // will not line up.
        TextView yearHeader = new TextView(this);
        yearHeader.setText("招生年份");
        yearHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        yearHeader.setTextColor(Color.parseColor("#000000"));
        yearHeader.setPadding(2, 2, 2, 2);
        // Fake bold makes the Paint draw heavier strokes, so the header looks bold without setting
        // a bold typeface.
        yearHeader.getPaint().setFakeBoldText(true);
        headerRow.addView(yearHeader);
        TextView majorHeader = new TextView(this);
        majorHeader.setText("专业    ");
        majorHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        majorHeader.setTextColor(Color.parseColor("#000000"));
        majorHeader.setPadding(2, 2, 2, 2);
        majorHeader.getPaint().setFakeBoldText(true);
        headerRow.addView(majorHeader);
        TextView enrollmentNoHeader = new TextView(this);
        enrollmentNoHeader.setText("招生人数");
        enrollmentNoHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        enrollmentNoHeader.setTextColor(Color.parseColor("#000000"));
        enrollmentNoHeader.setPadding(2, 2, 2, 2);
        enrollmentNoHeader.getPaint().setFakeBoldText(true);
        headerRow.addView(enrollmentNoHeader);
        TextView passLineHeader = new TextView(this);
        passLineHeader.setText("分数线");
        passLineHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        passLineHeader.setTextColor(Color.parseColor("#000000"));
        passLineHeader.setPadding(2, 2, 2, 2);
        passLineHeader.getPaint().setFakeBoldText(true);
        headerRow.addView(passLineHeader);
        enrollmentTable.addView(headerRow);
        //增加招生列表
        for (int i = 0; i < 10; i++) 
        {
        		TableRow enrollmentRow = new TableRow(this);
                // Data rows are white as a whole, unlike the header, whose cells carry their own
                // white background.
                enrollmentRow.setBackgroundColor(Color.parseColor("#ffffff"));
                enrollmentRow.setLayoutParams(rowParams);
                //加入第1列内容textview
                TextView yearView = new TextView(this);
                yearView.setText("2011");
                yearView.setTextColor(Color.parseColor("#000000"));
                yearView.setPadding(2, 2, 2, 2);
                enrollmentRow.addView(yearView);
                //加入第2列内容textview
                TextView majorView = new TextView(this);
                if (i == 1) {
                    majorView.setText("本科");
                }
                else {
                    majorView.setText("本科");
                }
                majorView.setTextColor(Color.parseColor("#000000"));
                majorView.setPadding(2, 2, 2, 2);
                enrollmentRow.addView(majorView);
                //加入第3列内容textview
                TextView enrollmentNoView = new TextView(this);
                enrollmentNoView.setText("40");
                enrollmentNoView.setTextColor(Color.parseColor("#000000"));
                enrollmentNoView.setPadding(2, 2, 2, 2);
                enrollmentRow.addView(enrollmentNoView);
                //加入第4列内容textview
                TextView passLineView = new TextView(this);
                passLineView.setText("500");
                passLineView.setTextColor(Color.parseColor("#000000"));
                passLineView.setPadding(2, 2, 2, 2);
                enrollmentRow.addView(passLineView);
                //加入tablelayout
                enrollmentTable.addView(enrollmentRow);
        }
        // The table is attached only after all its rows exist, so the container receives it fully
        // built.
        holder.enrollmentLayout.addView(enrollmentTable);
    }

    @Override
    public int getTopTabIndex() {
        return 0;
    }

    @Override
    public List getTopTabInfo() {

        // Holds four entries, added in the order share, mail, rate, collect. Each one pairs
        // unselected and selected drawables with a label and a click handler.
        List topTabInfoList = new ArrayList<TopTabInfo>();
        // 分享
        TopTabInfo topTabInfo1 = new TopTabInfo();
        topTabInfo1.setNoselBg(R.drawable.share_nosel);
        topTabInfo1.setSelBg(R.drawable.share_sel);
        topTabInfo1.setTextName(R.string.opt_share);
        topTabInfo1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds an ACTION_VIEW intent with an "smsto:" URI, a prefilled "sms_body" extra
                // and an empty "address" extra, typed for the SMS/MMS composer. startActivity
                // throws ActivityNotFoundException if no installed app handles it.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body",
                        "xxx给您推荐升学在线资讯：http://www.xxx.com/01.html，快去看看吧！");
                sendIntent.putExtra("address", "");
                sendIntent.setType("vnd.android-dir/mms-sms");
                startActivity(sendIntent);
            }
        });
        topTabInfoList.add(topTabInfo1);
        // 写邮件
        TopTabInfo topTabInfo2 = new TopTabInfo();
        topTabInfo2.setNoselBg(R.drawable.email_nosel);
        topTabInfo2.setSelBg(R.drawable.email_sel);
        topTabInfo2.setTextName(R.string.opt_email);
        topTabInfo2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both listeners are empty, so the positive and negative buttons only dismiss the
                // dialog through AlertDialog's default behaviour.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                LayoutInflater factory = LayoutInflater.from(CollegeEnrollmentDetailActivity.this);
                // Inflated with a null parent because the dialog hosts this view. That is also why
                // its children have to be found through textEntryView and not through the
                // activity.
                final View textEntryView = factory.inflate(R.layout.sendmail_text_entry, null);
                AlertDialog alertDialog = new AlertDialog.Builder(CollegeEnrollmentDetailActivity.this)
                        .setIcon(R.drawable.star_big_on).setTitle(R.string.sendmail).setView(textEntryView)
                        .setPositiveButton(R.string.but_sure, okListener).setNegativeButton(R.string.but_cancal,
                                cancelListener).create();
                EditText edit = (EditText) textEntryView.findViewById(R.id.sendmail_title_edit);
                // The text is filled in before show(), so the dialog opens already holding the
                // suggested subject.
                edit.setText("xxx给您推荐升学在线资讯：http://www.xxx.com/01.html，快去看看吧！");
                alertDialog.show();
            }
        });
        topTabInfoList.add(topTabInfo2);
        // 评论
        TopTabInfo topTabInfo3 = new TopTabInfo();
        topTabInfo3.setNoselBg(R.drawable.ping_nosel);
        topTabInfo3.setSelBg(R.drawable.ping_sel);
        topTabInfo3.setTextName(R.string.opt_ping);
        topTabInfo3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                LayoutInflater factory = LayoutInflater.from(CollegeEnrollmentDetailActivity.this);
                final View textEntryView = factory.inflate(R.layout.ratingbar_1, null);
                AlertDialog alertDialog = new AlertDialog.Builder(CollegeEnrollmentDetailActivity.this)
                        .setIcon(R.drawable.star_big_on).setTitle(R.string.rating).setView(textEntryView)
                        .setPositiveButton(R.string.but_sure, okListener).setNegativeButton(R.string.but_cancal,
                                cancelListener).create();
                RatingBar ratingBar = (RatingBar) textEntryView.findViewById(R.id.ratingbar1);
                // A rating change is only written to the log with tag "eoe". Nothing keeps the
                // value once the dialog closes.
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        Log.i("eoe", "" + rating);
                    }
                });
                alertDialog.show();
            }
        });
        topTabInfoList.add(topTabInfo3);
        // 收藏
        TopTabInfo topTabInfo4 = new TopTabInfo();
        topTabInfo4.setNoselBg(R.drawable.coll_nosel);
        topTabInfo4.setSelBg(R.drawable.coll_sel);
        topTabInfo4.setTextName(R.string.opt_coll);
        topTabInfo4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                LayoutInflater factory = LayoutInflater.from(CollegeEnrollmentDetailActivity.this);
                final View textEntryView = factory.inflate(R.layout.collection_text_entry, null);
                AlertDialog alertDialog = new AlertDialog.Builder(CollegeEnrollmentDetailActivity.this)
                        .setIcon(R.drawable.star_big_on).setTitle(R.string.collection).setView(textEntryView)
                        .setPositiveButton(R.string.but_sure, okListener).setNegativeButton(R.string.but_cancal,
                                cancelListener).create();
                // Like the mail dialog, the collect dialog prefills its title field before it is
                // shown, and both buttons just dismiss it.
                EditText edit = (EditText) textEntryView.findViewById(R.id.collection_title_edit);
                edit.setText("南京师范大学食堂9点停供早餐 称为督促学生早起");
                alertDialog.show();
            }
        });
        topTabInfoList.add(topTabInfo4);

        return topTabInfoList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the target activity and then calls finish(), so this page does not stay on
        // the back stack. Returning true consumes the key so super never runs its default back
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fromIntent != null) {
                // fromIntent must name an Activity subclass, because startActivity needs one it
                // can resolve.
                Intent intent = new Intent(this, fromIntent);
                startActivity(intent);
                finish();
            }
            else {
                Intent intent = new Intent(this, CollegeEnrollmentActivity.class);
                startActivity(intent);
                finish();
            }
            return true;
        }
        // Every key other than back goes to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Holds the views found once in initChildActivity so the binding code can use them without
     * calling findViewById again.
     */
    private class ViewHolder {
    	ImageView collegeHeadImg;
        TextView titleTextView;
        TextView locationTextView;
        TextView descTextView;
        LinearLayout enrollmentLayout;
    }

    @Override
    public String getAdvType() {
        return "P9";
    }

    @Override
    public void reflash() {
    }
}
