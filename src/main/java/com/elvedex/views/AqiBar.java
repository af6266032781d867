/*
 * Draws a circular air-quality gauge: a 300-degree ring in circle_color with tick marks, a
 * coloured arc over it whose length follows the reading, the raw number and a level label in the
 * middle, and optionally the band boundary numbers and names outside the ring. onMeasure must run
 * before drawing, because it squares the view and sets the ring rectangle, stroke widths, text
 * sizes and baselines, all scaled from a 500-pixel reference width. update stores the raw reading,
 * maps it piecewise onto a 0-500 dial scale out of mMaxStepNum, and derives the percent and sweep
 * angle that onDraw reads. BarAnimation rewrites the same sweep and percent fields in proportion
 * to its interpolated time.
 */
package com.elvedex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.common.ConvertUtil;

import java.text.DecimalFormat;

public class AqiBar extends View {
	private RectF mWheelRect = new RectF();// 表盘的矩形

	/**
	 * Divisor for the dial. update caps the mapped value at 500, so the longest sweep is
	 * 500*360/600 = 300 degrees, the same span as the background ring.
	 */
	private int mMaxStepNum = 600;// 最大步数
	private int mCurrStepNum;// 动画中的当前步数
	/**
	 * update truncates this to whole degrees, while the animation leaves it fractional.
	 */
	private float mSweepAnglePer;// 当前步数所占角度
	/**
	 * Holds the value after update's piecewise mapping, not the raw reading, and sets only the arc
	 * length and percent.
	 */
	private int mStepNum;// 当前步数
	/**
	 * The raw reading passed to update. It picks the colour, the level text and the digits shown.
	 */
	private int mSourceNum;
	private float mPercent;
	private float mStepY;
	private float mTargetY;
	private float mTitleY;
	private float pressExtraStrokeWidth;// 外环距离边界的距离

	private DecimalFormat mDecimalFormat = new DecimalFormat("0.0");// 格式化
																	// 显示
																	// 数字的样式

	private Paint mFinishWheelPaint;// 表盘进度的画笔
	private Paint mDefaultWheelPaint;// 圆底线的画笔
	private Paint mTitlePaint;// 绘制文字
											// 标题的
											// 画笔
	private Paint mStepPaint;// 绘制数字
										// 的画笔
	private Paint mTargetPaint;// 绘制分数
										// 对应标题的画笔
	private Paint mCenterWheelPaint;

	private float mCircleStrokeWidth;
	private float mCircleKeduWidth;
	/**
	 * Android arc angles run clockwise from three o'clock, so 120 degrees is the lower left. Both
	 * the ring and the coloured arc start there.
	 */
	public static final float START_DRGEE = 120;
	private BarAnimation mAnim;

	/**
	 * Static, so every AqiBar writes to the same string. It holds the last percent set by update
	 * or by the final animation frame.
	 */
	public static String PERCENT;
	public static String GOAL_STEP;

	int aqi_num_color = Color.rgb(255, 255, 255);
	int aqi_txt_color = Color.rgb(255, 255, 255);
	int circle_color = Color.rgb(243, 243, 243);

	boolean showLevelText = false;

	public AqiBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public AqiBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public AqiBar(Context context) {
		super(context);
		init(context, null, 0);
	}

	private Paint mLevelTextPaint;
	/**
	 * Gap between a boundary number and its word. Also the base for the default label text size.
	 */
	final static int levelTextPad = 10;
	/**
	 * Distance in pixels between the ring and the boundary labels drawn outside it.
	 */
	final static int levelWheelPad = 30;

	/**
	 * Stays 10 px when the view is built without attributes, but becomes 30 px (levelTextPad * 3)
	 * when attributes are given without level_text_size.
	 */
	int mTextSize = levelTextPad;

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Load attributes
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.aqiBar);

			aqi_num_color = a.getColor(R.styleable.aqiBar_aqi_num_color,
					Color.WHITE);
			aqi_txt_color = a.getColor(R.styleable.aqiBar_aqi_txt_color,
					Color.WHITE);
			circle_color = a.getColor(R.styleable.aqiBar_circle_color,
					Color.rgb(243, 243, 243));
			showLevelText = a.getBoolean(R.styleable.aqiBar_show_level_text,
					false);
			mTextSize = a.getDimensionPixelSize(R.styleable.aqiBar_level_text_size,
					levelTextPad * 3);
			// The TypedArray must be recycled once, after all reads, so any new attribute reads
			// belong above this call.
			a.recycle();
		}
		// 表盘画笔,画扇形
		mFinishWheelPaint = new Paint();
		// drawColor later installs a sweep gradient shader on this paint, and the shader supplies
		// the arc's colours in place of this RGB value.
		mFinishWheelPaint.setColor(Color.rgb(100, 113, 205));
		mFinishWheelPaint.setStyle(Style.STROKE);
		mFinishWheelPaint.setStrokeCap(Cap.ROUND);
		mFinishWheelPaint.setAntiAlias(true);
		// 中心点画笔
		mCenterWheelPaint = new Paint();
		mCenterWheelPaint.setColor(Color.rgb(243, 243, 243));
		mCenterWheelPaint.setStyle(Style.STROKE);
		mCenterWheelPaint.setStrokeCap(Cap.ROUND);
		mCenterWheelPaint.setAntiAlias(true);
		// 底层画笔
		mDefaultWheelPaint = new Paint();
		mDefaultWheelPaint.setColor(Color.rgb(127, 127, 127));
		mDefaultWheelPaint.setStyle(Style.STROKE);// 让画出来的图形是空心的
		mDefaultWheelPaint.setStrokeCap(Cap.ROUND);// 圆角
		mDefaultWheelPaint.setAntiAlias(true);

		// 绘制标题的画笔
		mTitlePaint = new Paint();
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setColor(Color.WHITE);

		// 绘制数字的画笔
		mStepPaint = new Paint();
		mStepPaint.setAntiAlias(true);
		mStepPaint.setColor(Color.rgb(118, 76, 118));

		// 绘制目标步数的画笔
		mTargetPaint = new Paint();
		mTargetPaint.setAntiAlias(true);
		mTargetPaint.setColor(Color.rgb(118, 76, 118));
		// 初始化动画
		mAnim = new BarAnimation();
		// 指示文字
		mLevelTextPaint = new Paint();
		mLevelTextPaint.setAntiAlias(true);
	}

	/**
	 * Calls run in paint order: text, then the background ring, ticks and optional labels, and the
	 * coloured arc last, so the arc covers the ring and ticks where they overlap.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		drawAqiLevel(canvas);
		drawNum(canvas);
		// 画中心圆
		mCenterWheelPaint.setColor(circle_color);
		// Starts at 120 degrees and sweeps 300, leaving a 60-degree gap centred at the bottom. The
		// coloured arc covers the same range at full scale.
		canvas.drawArc(mWheelRect, 120, 360 - 60, false, mCenterWheelPaint);
		drawLevel(canvas);
		if (showLevelText)
			drawLevelValue(canvas);
		drawColor(canvas);
	}

	/**
	 * Centres the raw reading on the ring by subtracting half its measured width from the centre
	 * x. The baseline is mStepY from onMeasure.
	 */
	private void drawNum(Canvas canvas) {
		// 当前步数的坐标x - 起始坐标
		int drawColor = getColorByAqiValue();
		mStepPaint.setColor(drawColor);
		float stepx = mWheelRect.centerX()
				- mStepPaint.measureText(String.valueOf(mSourceNum)) / 2;
		canvas.drawText(mSourceNum + "", stepx, mStepY, mStepPaint);

	}

	/**
	 * Picks one of seven band colours by the raw reading, with inclusive upper bounds 50, 100,
	 * 150, 200, 300 and 500. For example, 120 lands in the third band, 501 or more in the seventh,
	 * and negative readings in the first.
	 */
	private int getColorByAqiValue() {
		int drawColor;
		drawColor = getResources().getColor(R.color.color_environment_1);
		if (mSourceNum <= 50) {
			drawColor = getResources().getColor(R.color.color_environment_1);
		} else if (mSourceNum <= 100) {
			drawColor = getResources().getColor(R.color.color_environment_2);
		} else if (mSourceNum <= 150) {
			drawColor = getResources().getColor(R.color.color_environment_3);
		} else if (mSourceNum <= 200) {
			drawColor = getResources().getColor(R.color.color_environment_4);
		} else if (mSourceNum <= 300) {
			drawColor = getResources().getColor(R.color.color_environment_5);
		} else if (mSourceNum <= 500) {
			drawColor = getResources().getColor(R.color.color_environment_6);
		} else {
			drawColor = getResources().getColor(R.color.color_environment_7);
		}
		return drawColor;
	}

	/**
	 * Writes the band boundaries as number-and-word pairs outside the ring: 150 at the top, 50 on
	 * the left, 300 on the right, 100 and 200 on the upper diagonals, and 0 and 500 below. Each
	 * number sits above its word, levelWheelPad pixels out from the ring. The labels fit only
	 * because onMeasure widens the ring padding when showLevelText is set.
	 */
	private void drawLevelValue(Canvas canvas) {
		float cx = mWheelRect.centerX();
		float cy = mWheelRect.centerY();
		float l = mWheelRect.left;
		float t = mWheelRect.top - 0;
		float r = mWheelRect.right;

		float R1 = cx - l;
		float R2 = R1
				- ConvertUtil.dip2px(getContext(), mCircleStrokeWidth / 2.0f);

		// R1 is half the ring rectangle's width, and sqrt(R1*R1/2) equals R1/√2, the axis offset
		// of the 45-degree points. For example, R1 = 200 puts them 141.4 px from the centre on
		// each axis.
		float x2 = (float) (cx - (Math.sqrt(R1 * R1 / 2.0)));
		float y2 = (float) (cy - (Math.sqrt(R1 * R1 / 2.0)));

		float x3 = (float) (cx + (Math.sqrt(R1 * R1 / 2.0)));
		float y3 = (float) (cy - (Math.sqrt(R1 * R1 / 2.0)));

		// cy + R1*√3/2 is the height of the ring's two ends at 60 and 120 degrees. For example, R1
		// = 200 gives cy + 173.2.
		float y6 = (float) (cy + (Math.sqrt(R1 * 3.0f * R1 / 4.0f)));

		mLevelTextPaint.setTextSize(mTextSize);
		mLevelTextPaint.setColor(aqi_num_color);

		//150
		canvas.drawText("150", cx - mLevelTextPaint.measureText(("150")) / 2,
				t - levelWheelPad - mTextSize - levelTextPad, mLevelTextPaint);
				
		canvas.drawText("轻度", cx - mLevelTextPaint.measureText("轻度") / 2, t - levelWheelPad,
				mLevelTextPaint);

		// The left-side texts are right-aligned at l - levelWheelPad, and the word moves further
		// left by this amount. That centres the word under the number when the number is the wider
		// of the two.
		float extra50 = getEx("50", "优", mLevelTextPaint);
		
		//50
		canvas.drawText("50", l - levelWheelPad - mLevelTextPaint.measureText("50"), cy - 5,
				mLevelTextPaint);
		canvas.drawText("优", l - levelWheelPad - mLevelTextPaint.measureText("优") - extra50, cy + mTextSize
				+ 5, mLevelTextPaint);

		float extra300 = getEx("300", "重度", mLevelTextPaint);
		
		//300
		canvas.drawText("300", r + levelWheelPad + extra300, cy - 5, mLevelTextPaint);
		canvas.drawText("重度", r + levelWheelPad, cy + mTextSize + 5, mLevelTextPaint);

		float extra100 = getEx("100", "良", mLevelTextPaint);
		
		//100
		canvas.drawText("100", x2 - mLevelTextPaint.measureText(("100")) - levelWheelPad,
				y2 - mTextSize - levelTextPad, mLevelTextPaint);
				
		canvas.drawText("良", x2 - mLevelTextPaint.measureText("良") - levelWheelPad - extra100, y2,
				mLevelTextPaint);

		float extra200 = getEx("200", "中度", mLevelTextPaint);
		
		//200
		canvas.drawText("200", x3 + levelWheelPad + extra200, y3 - mTextSize
				- levelTextPad, mLevelTextPaint);
				
		canvas.drawText("中度", x3 + levelWheelPad, y3, mLevelTextPaint);

		float extra0 = getEx("0", "健康", mLevelTextPaint);
		
		//0
		canvas.drawText("0", x2 - levelWheelPad - mLevelTextPaint.measureText(("0")) - extra0, y6
				- levelTextPad, mLevelTextPaint);
				
		canvas.drawText("健康", x2 - levelWheelPad - mLevelTextPaint.measureText("健康"), y6
				+ mTextSize, mLevelTextPaint);

		float extra500 = getEx("500", "严重", mLevelTextPaint);
		
		//500
		canvas.drawText("500", x3 + levelWheelPad + extra500, y6 - levelTextPad,
				mLevelTextPaint);
				
		canvas.drawText("严重", x3 + levelWheelPad, y6 + mTextSize, mLevelTextPaint);

	}

	/**
	 * Returns half the absolute difference of the two measured widths, never negative. For
	 * example, widths 36 and 24 give 6. Callers add it to the position of one string in a pair,
	 * which centres that string against the other when it is the narrower one.
	 */
	private float getEx(String smaller, String larger, Paint paint) {
		float tl = paint.measureText(smaller);
		float ts = paint.measureText(larger);
		float dl = tl - ts;
		float ds = ts - tl;
		dl = Math.max(dl, ds);
		dl = Math.max(dl, 0);
		return dl / 2;
	}

	/**
	 * Draws seven radial ticks with the ring paint, each running from radius R1 inward to R2. They
	 * sit at the top, left, right, both upper diagonals, and the ring ends at 120 and 60 degrees.
	 * Tick length is dip2px of half the coloured stroke width.
	 */
	private void drawLevel(Canvas canvas) {
		float cx = mWheelRect.centerX();
		float cy = mWheelRect.centerY();
		float l = mWheelRect.left;
		float t = mWheelRect.top - 0;
		float r = mWheelRect.right;

		float R1 = cx - l;
		float R2 = R1
				- ConvertUtil.dip2px(getContext(), mCircleStrokeWidth / 2.0f);

		float x2 = (float) (cx - (Math.sqrt(R1 * R1 / 2.0)));
		float y2 = (float) (cy - (Math.sqrt(R1 * R1 / 2.0)));
		// Same 45-degree direction as x2,y2 but on the inner radius R2, so the diagonal tick
		// points at the centre.
		float x4 = (float) (cx - (Math.sqrt(R2 * R2 / 2.0)));
		float y4 = (float) (cy - (Math.sqrt(R2 * R2 / 2.0)));

		float x3 = (float) (cx + (Math.sqrt(R1 * R1 / 2.0)));
		float y3 = (float) (cy - (Math.sqrt(R1 * R1 / 2.0)));
		float x5 = (float) (cx + (Math.sqrt(R2 * R2 / 2.0)));
		float y5 = (float) (cy - (Math.sqrt(R2 * R2 / 2.0)));

		float y6 = (float) (cy + (Math.sqrt(R1 * 3.0f * R1 / 4.0f)));
		float y8 = (float) (cy + (Math.sqrt(3.0f * R2 * R2 / 4.0f)));

		// 画线
		canvas.drawLine(cx, t + ConvertUtil.dip2px(getContext(), 0), cx, t
				+ ConvertUtil.dip2px(getContext(), mCircleStrokeWidth / 2.0f),
				mCenterWheelPaint);
		canvas.drawLine(l, cy, l
				+ ConvertUtil.dip2px(getContext(), mCircleStrokeWidth / 2.0f),
				cy, mCenterWheelPaint);
		canvas.drawLine(r - ConvertUtil.dip2px(getContext(), mCircleStrokeWidth / 2.0f), cy, r, cy,
				mCenterWheelPaint);
		canvas.drawLine(x2, y2, x4, y4, mCenterWheelPaint);
		canvas.drawLine(x3, y3, x5, y5, mCenterWheelPaint);
		// cx ± R/2 paired with the √3/2 heights are the 120- and 60-degree points, where the ring
		// ends.
		canvas.drawLine(cx - R1 / 2.0f, y6, cx - R2 / 2.0f, y8, mCenterWheelPaint);
		canvas.drawLine(cx + R1 / 2.0f, y6, cx + R2 / 2.0f, y8, mCenterWheelPaint);
	}

	/**
	 * Builds a gradient centred on the ring on every draw. Positions are fractions of a full turn,
	 * and after the 120-degree rotation a position p lands at 120 + 360p degrees: 1/24 at 135,
	 * 6/24 at 210, 12/24 at 300, and 22/24 at 450, which is 90. The arc therefore blends through
	 * the seven band colours clockwise from the lower left.
	 */
	private void drawColor(Canvas canvas) {
		SweepGradient sweepGradient = new SweepGradient(
			mWheelRect.centerX(), 
			mWheelRect.centerY(), 
			new int[] { 
				getResources().getColor(
						R.color.color_environment_1),
				getResources().getColor(
						R.color.color_environment_2),
				getResources().getColor(
						R.color.color_environment_3),
				getResources().getColor(
						R.color.color_environment_4),
				getResources().getColor(
						R.color.color_environment_5), 
				getResources().getColor(
						R.color.color_environment_6),
				getResources().getColor(
						R.color.color_environment_7), }, new float[] {
						1f/24f,
						6f/24f,
						9f/24f,
						12f/24f,
						15f/24f,
						18f/24f,
						22f/24f
			});
	
		Matrix localMatrix = new Matrix();
		localMatrix.setRotate(START_DRGEE, mWheelRect.centerX(), mWheelRect.centerY());
		sweepGradient.setLocalMatrix(localMatrix);
		mFinishWheelPaint.setShader(sweepGradient);
		// The arc begins 2.8 degrees past the ring start and runs mSweepAnglePer degrees, with its
		// colour taken from the gradient at each angle.
		canvas.drawArc(mWheelRect, START_DRGEE + 2.8f, mSweepAnglePer, false, mFinishWheelPaint);
	}

	/**
	 * Uses the same inclusive thresholds as getColorByAqiValue, so the text and its colour match
	 * the same band. The text is centred on the ring at baseline mTargetY.
	 */
	private void drawAqiLevel(Canvas canvas) {
		// 标题
		String drawString = "空气优";
		int drawColor = getColorByAqiValue();
		if (mSourceNum <= 50) {
			drawString = "空气优";
		} else if (mSourceNum <= 100) {
			drawString = "空气良";
		} else if (mSourceNum <= 150) {
			drawString = "轻度污染";

		} else if (mSourceNum <= 200) {
			drawString = "中度污染";

		} else if (mSourceNum <= 300) {
			drawString = "重度污染";

		} else if (mSourceNum <= 500) {
			drawString = "严重污染";
		} else {
			drawString = "污染爆表";
		}

		mTargetPaint.setColor(drawColor);
		float targetStartX = mWheelRect.centerX()
				- mTargetPaint.measureText(drawString) / 2;
		canvas.drawText(drawString, targetStartX, mTargetY, mTargetPaint);
	}

	// 重新测量控件的大小
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取控件的高度
		float height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		// 获取控件的宽度
		float width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
		// 如果宽度高度不一样获取最小的值
		width = (float) Math.min(width, height);
		// 设置控件的高度、宽度
		setMeasuredDimension((int) width, (int) width);

		// Sizes scale from the 500-pixel reference. At width 500 the stroke is 15 px, and without
		// level text the ring rectangle runs from 25 to 475 (15 of stroke plus 10 of padding per
		// side).
		mCircleStrokeWidth = getTextScale(15.0f, width);
		mCircleKeduWidth = 10.0f;
		// 外环距离边界的距离
		float pressExtraStrokeWidth = showLevelText?mTextSize*2+levelWheelPad+10:getTextScale(10.0f, width);
		// With level text the padding is mTextSize*2 + levelWheelPad + 10, room for a stacked
		// number and word. At the 30 px default that is 100 px per side, whatever the width.
		this.pressExtraStrokeWidth = pressExtraStrokeWidth;
		// 初始化当前外环的矩形
		mWheelRect.set(mCircleStrokeWidth + pressExtraStrokeWidth,
				mCircleStrokeWidth + pressExtraStrokeWidth, width
						- mCircleStrokeWidth - pressExtraStrokeWidth, width
						- mCircleStrokeWidth - pressExtraStrokeWidth);

		// 设置标题的字体大小
		mTitlePaint.setTextSize(getTextScale(60.0f, width));// measureText

		// 设置当前步数的字体
		mStepPaint.setTextSize(getTextScale(showLevelText? 100.0f:120.0f, width));

		// 设置目标值的字体
		mTargetPaint.setTextSize(getTextScale(showLevelText?50.0f:70.0f, width));

		mTitleY = getTextScale(170.0f, width);// 绘制标题的时候y

		// Baselines are measured from the view top. For example, at width 250 the number sits at
		// 120 px, or 130 px with level text.
		mStepY = getTextScale(showLevelText?260.0f:240.0f, width);// 绘制当前步数时的y

		mTargetY = getTextScale(showLevelText?340.0f:380.0f, width);// 绘制目标分数时的y

		// 设置画表盘的画笔
		mFinishWheelPaint.setStrokeWidth(mCircleStrokeWidth);// 设置画笔宽度

		// The ring and the ticks use this fixed 10 px stroke, which does not scale with width.
		mCenterWheelPaint.setStrokeWidth(mCircleKeduWidth);//中心点宽度
		mDefaultWheelPaint.setStrokeWidth(mCircleStrokeWidth
						- getTextScale(2.0f, width));

		mDefaultWheelPaint.setShadowLayer(
				getTextScale(10.0f, width), //阴影的大小，值越大阴影越大
				0, 0,// 阴影偏移
				Color.rgb(127, 127, 127));// 阴影的颜色
	}

	// 表盘当前划过的步数和总步数的百分比
	public float getPercent() {
		// Percent of mMaxStepNum reached by the mapped value, to one decimal and capped at 100
		// after update. During an animation it holds the interpolated value.
		return mPercent;
	}

	/**
	 * 这是更新方法， 主要是在 得到要更新的角度、 然后再请求进行强制 重新绘制
	 * 
	 * @param stepsText
	 */
	public void update(int stepsText,int sportCategory) {
		// The raw reading is saved before stepsText is overwritten with the dial value below.
		mSourceNum = stepsText;
		// 将原始值按分段换算到表盘的刻度值
		if (stepsText > 500){
			stepsText = 500;
		}
		else if (stepsText <= 200){
			stepsText = stepsText * 5/3;
		}
		else if (stepsText <= 300){
			stepsText = (stepsText * 5 + 1000) / 6;
		}else if (stepsText <= 500){
			stepsText = (stepsText * 5 + 3500) / 12;
		}
		this.mStepNum = stepsText;
		float percent = 0;
		try {
			// The formatter rounds to one decimal, so 375 of 600 gives 62.5. If the formatted text
			// does not parse as a float, for example with a comma decimal separator in the default
			// locale, the catch leaves percent at 0.
			percent = Float.parseFloat(mDecimalFormat
					.format(mStepNum * 100f / mMaxStepNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPercent = percent;

		if (mPercent > 100) {
			mPercent = 100;
		}
		PERCENT = String.valueOf(mPercent);
		// Integer arithmetic: 375*360/600 gives 225 degrees. A zero mMaxStepNum throws
		// ArithmeticException here.
		mSweepAnglePer = (int) (mStepNum * 360 / mMaxStepNum);
		mCurrStepNum = mStepNum;
		// postInvalidate may be called from a non-UI thread. onDraw picks up the new fields on a
		// later frame.
		postInvalidate();
	}

	/**
	 * Only changes the divisor: percent and sweep keep their old values until update runs again.
	 * GOAL_STEP is static and shared by all instances.
	 */
	public void setMaxStepNum(int maxStepNum) {
		this.mMaxStepNum = maxStepNum;// 获得最大步数
		GOAL_STEP = String.valueOf(mMaxStepNum);
	}

	public void setColor(int newColor) {
		mFinishWheelPaint.setColor(newColor);
		mStepPaint.setColor(newColor);
	}

	/**
	 * Scales the duration by the filled share of the dial, in integer milliseconds. For example,
	 * 1000 with mStepNum 375 of 600 gives 625. It reads mStepNum, so it must follow update.
	 */
	public void setAnimationTime(int time) {
		mAnim.setDuration(time * mStepNum / mMaxStepNum);// 需要乘以当前完成的数据占总数据的百分比
	}

	/**
	 * Grows the arc and percent from zero towards update's values, in proportion to interpolated
	 * time. The final frame repeats update's truncated sweep and capped percent and publishes
	 * PERCENT. It reads mStepNum and mMaxStepNum on every frame, so update must run before the
	 * animation starts.
	 */
	public class BarAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float percent = 0;
			if (interpolatedTime < 1.0f) {
				try {
					percent = Float.parseFloat(mDecimalFormat
							.format((mStepNum) * interpolatedTime * 100
									/ mMaxStepNum));
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPercent = percent;
				// Float arithmetic, so mid-animation sweeps are fractional. For example, mStepNum
				// 375 at time 0.5 gives 112.5 degrees.
				mSweepAnglePer = (mStepNum) * interpolatedTime * 360
						/ mMaxStepNum;
				mCurrStepNum = (int) (interpolatedTime * mStepNum);
			} else {
				try {
					percent = Float.parseFloat(mDecimalFormat.format(mStepNum
							* 100f / mMaxStepNum));
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPercent = percent;
				if (mPercent > 100) {
					mPercent = 100;
				}
				PERCENT = String.valueOf(mPercent);
				mSweepAnglePer = (int) (mStepNum * 360 / mMaxStepNum);
				mCurrStepNum = mStepNum;
			}
			requestLayout();
		}
	}
	/**
	 * 按控件宽度缩放数值（以500为基准）
	 * 
	 * @param value
	 *            以500宽度为基准的数值
	 * @param width
	 *            控件的宽度
	 * @return
	 */
	public float getTextScale(float value, float width) {
		// Converts a size given for a 500-pixel-wide view to this width. For example, 120 at width
		// 250 gives 60.
		return value / 500.0f * width;
	}
}
