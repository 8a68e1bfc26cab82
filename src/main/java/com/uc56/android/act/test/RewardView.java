/*
 * Horizontal slider that picks an integer amount from min to max. setRewardViewSize has to run
 * first: it copies sizes and ranges, calls init to derive the knob size and track position, sizes
 * the view and builds the pop bitmap. onDraw paints the track, the pop label with the current
 * process, the numbers in displayNums and the knob, then rebuilds graugePXArray with one x per
 * step. dispatchTouchEvent maps the raw touch x to a step index through that array and lets
 * OnRewardOnChange.onChang accept or refuse it. It moves the knob and, for values in allowNums,
 * stores and reports the amount. Release or cancel reports the current process through onActionUp.
 */
package com.uc56.android.act.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.uc56.android.views.OnRewardOnChange;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 打赏金额滑动View，此控件方向只适合横向，排序以0在左，1.2.3....数字在右边顺序方向
 */
public class RewardView extends View{

	/**
	 * Knob image, scaled in init to controlViewWidth by controlViewHeight.
	 */
	private Bitmap controlBMP;

	/**
	 * Built at the end of setRewardViewSize at popViewWidth by popViewHeight and drawn above the
	 * knob.
	 */
	private Bitmap popBMP;

	/**
	 * Set in init to 2.5 times seekbarBGHeight. A 20 px track gives a 50 px square knob.
	 */
	private int controlViewWidth;

	private int controlViewHeight;

	/**
	 * Left x of the knob, kept at step x minus half the knob width so the knob centre sits on the
	 * step.
	 */
	private float controllDisplayX;

	/**
	 * Device width. The track spans seekbarBGX to screenWidth minus seekbarBGX, and touches are
	 * compared using getRawX, a screen coordinate.
	 */
	private int screenWidth;

	private int popViewWidth;

	private int popViewHeight;

	/** 指示器上显示的文字大小 */
	private int popTextSize;
	
	/** 指示器显示的位置Y */
	private int popViewY;

	/** 进度条上面的数字大小 */
	private int gaugeTextSize;
	
	/** 进度条高度 */
	private int seekbarBGHeight;

	/** 指示器与进度条之间的距离 */
    private int popViewDistance;

    /** 进度条Y */
    private int seekbarBGY;

	/**
	 * Computed in onDraw and used by the touch hit test, so it is 0 until the first draw.
	 */
	private int controlViewY;

	/** 相对离屏幕左右端距离 */
	private int seekbarBGX;

	/**
	 * Raw x of the latest touch, fed to getHidProcessInGauge.
	 */
	private int currentX;

    /** 最大值 */
    public int max = 30;

    /** 最小值*/
    public int min = 6;

    /** 进度 */
    private int process;

    private Canvas canvas;

	/** 进度表每一个格子的X坐标 */
	private ArrayList<Float> graugePXArray = new ArrayList<Float>();

	/** 显示哪个数字的节点，这些数字的集合，展示的数字一般比可用数字少 */
	private HashSet<Integer> displayNums = new HashSet<Integer>();

	/** 最多可选择金额种类设置，allow里面不一定是按照每三个显示一个，可以按照指定业务要求去设置可用金额 */
	private HashSet<Integer> allowNums = new HashSet<Integer>();

	/** OnTouch事件 */
	private boolean touchActive = false;

	private Context context;

	/**
	 * None of the constructors runs init, so sizes, the knob bitmap and the starting process come
	 * only from setRewardViewSize.
	 */
	public RewardView(Context context) {
		super(context);
		this.context = context;
	}

	public RewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Reads seekbarBGHeight, seekbarBGX, popViewY, popViewHeight and popViewDistance, so those
	 * fields have to be set before this runs.
	 */
	private void init(Context context) {

		setWillNotDraw(false);

		setClickable(true);

        this.context = context;

		screenWidth = DisplayUtil.getInstance(context).getWidth();

		// 默认控制按钮的宽高
		controlViewWidth = (int) (seekbarBGHeight * 2.5);
		controlViewHeight = (int) (seekbarBGHeight * 2.5);

		// 控制按钮初始位置
		this.currentX = seekbarBGX - (controlViewWidth / 2);
		// Puts the knob centre on the track's left edge, matching step 0 and the process = min set
		// below.
		this.controllDisplayX = this.currentX;

        // The track starts below the pop and the gap. With popViewY 0, popViewHeight 60 and
        // popViewDistance 10 it starts at 70.
        this.seekbarBGY = popViewY + popViewHeight + popViewDistance;

        // With a 20 px track at y 70 this gives 20 + 7 = 27.
        this.gaugeTextSize = (int) (seekbarBGHeight + seekbarBGY * 0.1);

        controlBMP = buildBitmap(controlViewWidth, controlViewHeight, R.drawable.icon_rewards_circle);

        this.process = min;

        this.setBackgroundColor(0x235689);

	}

	/** 设置外部打赏事件监听器 */
	public void setOnRewardOnChange(OnRewardOnChange onRewardOnChange) {
		this.onRewardOnChange = onRewardOnChange;
	}

	/**
	 * A null argument changes nothing. The sets are kept by reference, not copied, so later edits
	 * to the RewardViewSize sets show up here. A null set empties the set the view already holds.
	 */
	public void setRewardViewSize(RewardViewSize rewardViewSize) {

		if (rewardViewSize == null) return;

		this.popViewY = rewardViewSize.getPopViewY();
		this.popTextSize = rewardViewSize.getPopTextSize();
		this.popViewDistance = rewardViewSize.getPopViewDistance();
		this.seekbarBGX = rewardViewSize.getSeekbarBackgroundX();
		this.seekbarBGHeight = rewardViewSize.getSeekbarBackgroundHeight();
		this.max = rewardViewSize.getMax();
		this.min = rewardViewSize.getMin();

		if (rewardViewSize.getDisplayNums() != null) {
			this.displayNums = rewardViewSize.getDisplayNums();
		} else {
			this.displayNums.clear();
		}

		if (rewardViewSize.getAllowNums() != null) {
			this.allowNums = rewardViewSize.getAllowNums();
		} else {
			this.allowNums.clear();
		}

		this.popViewWidth = rewardViewSize.getPopViewWidth();
		this.popViewHeight = rewardViewSize.getPopViewHeight();

        // Runs init only after every size and range field above is assigned. The knob bitmap and
        // track y depend on them.
        this.init(context);

        this.invalidate();

		// Sizes the view from the holder's width and height.
		ViewSizeHelper.getInstance(context).setSize(this, rewardViewSize.getViewWidth(), rewardViewSize.getViewHeight());

        popBMP = buildBitmap(popViewWidth, popViewHeight, R.drawable.icon_rewards);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        this.canvas = canvas;

		drawSeekbarBG(canvas);
		// Centres the pop on the knob: knob x plus half the knob width minus half the pop width.
		drawPopView(canvas, controllDisplayX - popViewWidth/2 + controlViewWidth/2, popViewY, getProcess());
        drawGauge(canvas);

		// Centres the knob vertically on the track's midline.
		controlViewY = seekbarBGY - controlViewHeight/2 + seekbarBGHeight/2;

		drawControlView(canvas, (int) controllDisplayX, controlViewY);

        // Rebuilt after each draw, so touch lookups use the step positions from the last draw.
        buildGaugePXArray();

	}

    /** 画进度栏底 */
	private void drawSeekbarBG(Canvas canvas) {

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);

        paint.setColor(0xffedf0f2);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3);

		RectF seekbarBGRect = new RectF();
		seekbarBGRect.left = seekbarBGX;
		seekbarBGRect.top = seekbarBGY;
        // The right edge mirrors the left margin, giving the width getSeekWidth returns.
        seekbarBGRect.right = screenWidth- seekbarBGRect.left;
		seekbarBGRect.bottom = seekbarBGRect.top + seekbarBGHeight;

        canvas.drawRoundRect(seekbarBGRect, 12, 12, paint);

	}

	/** 画控制点 */
	private void drawControlView(Canvas canvas, int controllDisplayX, int controlViewY) {

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawBitmap(controlBMP, controllDisplayX, controlViewY, paint);

	}

    private void drawPopView(Canvas canvas, float x, float y, Object content) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(popBMP, x, y, paint);

        paint.setTextSize(popTextSize);

        paint.setColor(0xffedf0f2);
        paint.setTextAlign(Paint.Align.CENTER);

        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        paint.setTypeface(font);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontTotalHeight = fm.bottom - fm.top;
        // Half the text box height minus the descent. Adding it to a centre y moves the baseline
        // so the text sits around that centre; this method adds only half of it.
        float offY = fontTotalHeight / 2 - fm.bottom;
        canvas.drawText("" + content, x + popViewWidth/2, y + popViewHeight/2 + offY / 2, paint);

    }

    /** 画进度表 */
	private void drawGauge(Canvas canvas) {

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(gaugeTextSize);

        paint.setColor(0xff757575);

        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontTotalHeight = fm.bottom - fm.top;
        float offY = fontTotalHeight / 2 - fm.bottom;

        // Baseline that centres the numbers vertically on the track.
        int draw_y = (int) (this.seekbarBGY + offY + this.seekbarBGHeight/2);

        float spacing = getGraugeSpacing();

        int position = 1;
        // position starts at 1 for min, so value i is drawn at seekbarBGX plus (i - min) times
        // spacing, the same x buildGaugePXArray stores. With min 6, spacing 10 and seekbarBGX 30,
        // the number 9 lands at 60.
        for(int i = min; i <= max; i++, position++) {
            if (displayNums.contains(i)) {
                canvas.drawText(i + "", seekbarBGX + (position - 1) * spacing, draw_y, paint);
            }
        }
	}

    /** 把进度Hid（0,1,2,...）转换为坐标 */
    private float getGaugeXByHidProcess(int hidProcess) {
        // Index 0 maps to the track's left edge, and each further index adds one spacing.
        return seekbarBGX + hidProcess * getGraugeSpacing();
    }

    /** 构造进度表每一个格子的坐标 */
    private void buildGaugePXArray() {

        // Holds one entry per value from min to max, so list index equals value minus min.
        graugePXArray.clear();

        float spacing = getGraugeSpacing();

        int position = 0;
        for(int i = min; i <= max; i++, position++) {
            float px = seekbarBGX + position * spacing;
            graugePXArray.add(px);
        }

    }

    /** 最近的进度坐标占间接点位置 */
    private int getHidProcessInGauge(int xPosition) {

        int process = 0;

        // Scans from the right for the last step at or left of xPosition, so a touch between steps
        // snaps to the left one. With steps at 30, 40 and 50, x 47 gives 1. A touch left of the
        // track or an empty array gives 0.
        for(int i = graugePXArray.size() - 1; i >= 0 ; i--) {
            if (xPosition >= graugePXArray.get(i)) {
                process = i;
                break;
            }
        }

        return process;

    }

	/** 每数字之间的间隔距离 */
	public float getGraugeSpacing() {

		// Divides by the number of values, not the gaps. With width 1000 and values 6 to 30 (25
		// values), spacing is 40, and the last step sits one spacing short of the right end.
		return ((float) getSeekWidth()) / (max - min + 1);


	}

	/** 进度条的宽度 */
	public int getSeekWidth() {
		return screenWidth - seekbarBGX * 2 ;
	}

	/**
	 * Scales x and y separately to the exact size asked for, so the image's aspect ratio is not
	 * kept. Filtering is on.
	 */
	private Bitmap buildBitmap(int width_px, int height_px, int resid) {

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resid);
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();

		Matrix matrix = new Matrix();
		float wf = (float)width_px/bmpW;
		float hf = (float)height_px/bmpH;
		matrix.postScale(wf, hf);

		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

	}

    private OnRewardOnChange onRewardOnChange;

    /**
     * True from a touch that hit the knob row, or from any move after it, until up or cancel.
     */
    public boolean getTouchActive() {
        return this.touchActive;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Handled at dispatch, ahead of onTouchEvent. The DOWN case has no break, so it also runs
		// the MOVE code.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

                // Only touches whose y lies within the knob row are handled on press.
                if (event.getY() >= controlViewY &&
                    event.getY() <= controlViewY + controlViewHeight) {

                    currentX = (int) (event.getRawX());
                    int hidProcessDown = getHidProcessInGauge(currentX);

                    // Walks down from the touched value to the nearest value in allowNums.
                    for(int i = hidProcessDown+min ; i >= min; i--) {

                        if (allowNums.contains(i)) {
                            LogCat.d("MYSEEKBAR", "hidProcess="+hidProcessDown+"   i="+i+"   position="+(i-min-1) + " controllDisplayX="+controllDisplayX + "  getProcess()="+getProcess());

                            // When the pressed value is 20 or less, the allowed value found is
                            // stored. At 30 or more, setProcess(30) is used. Values in between
                            // store nothing here.
                            if (min+hidProcessDown <= 20) {
                                onProcessChange.onChanged(i - min);
                                this.invalidate();
                            } else if (min+hidProcessDown >= 30) {
                                this.setProcess(30);
                                onProcessChange.onChanged(30 - min);
                            }

                            break;
                        }

                    }
                }

                // 按下后同样按滑动处理控制点位置
			case MotionEvent.ACTION_MOVE:

				// Only the first move checks that y lies in the knob row. Once touchActive is set,
				// later moves follow the finger at any height.
				if (!this.touchActive) {

                    if (event.getY() >= controlViewY &&
                        event.getY() <= (controlViewY + controlViewHeight)) {

                        LogCat.d("TESTS", "event.getY()=" + event.getY() + "  controlViewY=" + controlViewY + "   (controlViewY + controlViewHeight)=" + (controlViewY + controlViewHeight));

                        currentX = (int) (event.getRawX());
                        this.touchActive = true;

                        int hidProcess = getHidProcessInGauge(currentX);
                        // onChang lets the outside listener refuse a step. With no listener it
                        // returns true.
                        if (onProcessChange.onChang(hidProcess)) {
                            if (hidProcess == 0) {
                                controllDisplayX = seekbarBGX - (controlViewWidth / 2);
                            } else {
                                controllDisplayX = seekbarBGX - (controlViewWidth / 2) + hidProcess * getGraugeSpacing();
                            }
                            // The knob moves to any step, but process changes only when the step's
                            // value is in allowNums. Otherwise it keeps the last allowed value.
                            if (allowNums.contains(min + hidProcess)) {
                                onProcessChange.onChanged(hidProcess);
                                this.invalidate();
                            } else {
                                for(int i = hidProcess + min; i >= min; i--) {
                                    if (allowNums.contains(i)) {
                                        break;
                                    }
                                }
                            }
                        }

                    }

					break;
				}

                if (event.getY() >= controlViewY &&
                    event.getY() <= controlViewY + controlViewHeight) {
                    LogCat.d("TESTS", "event.getY()=" + event.getY() + "  controlViewY=" + controlViewY + "   (controlViewY + controlViewHeight)=" + (controlViewY + controlViewHeight));
                }

				// Later moves go straight to the snap logic below.
				currentX = (int) (event.getRawX());

                this.touchActive = true;

                int hidProcess = getHidProcessInGauge(currentX);
                if (onProcessChange.onChang(hidProcess)) {
                    if (hidProcess == 0) {
                        controllDisplayX = seekbarBGX - (controlViewWidth / 2);
                    } else {
                        controllDisplayX = seekbarBGX - (controlViewWidth / 2) + hidProcess * getGraugeSpacing();
                    }
                    if (allowNums.contains(min + hidProcess)) {
                        onProcessChange.onChanged(hidProcess);
                        this.invalidate();
                    } else {
                        for(int i = hidProcess + min; i >= min; i--) {
                            if (allowNums.contains(i)) {
                                break;
                            }
                        }
                    }
                }

				break;
			case MotionEvent.ACTION_UP:
                // Reports the process last stored. setProcess is not called, so the knob stays on
                // the step it was dragged to.
                touchActive = false;
                if (this.onRewardOnChange != null) {
                    this.onRewardOnChange.onActionUp(getProcess());
                }
                return super.dispatchTouchEvent(event);

			case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                if (this.onRewardOnChange != null) {
                    this.onRewardOnChange.onActionUp(getProcess());
                }
                return super.dispatchTouchEvent(event);
		}

		return super.dispatchTouchEvent(event);

	}

    public int getProcess() {
        return this.process;
    }

    /**
     * Clamps to min through max and puts the knob centre on that step. With max 30, setProcess(40)
     * stores 30 at index 24. No listener is told.
     */
    public void setProcess(int process) {

        if (process > max) {
            process = max;
        }

        if (process < min) {
            process = min;
        }

        this.process = process;

        controllDisplayX = getGaugeXByHidProcess(process - min) - controlViewWidth / 2;

        LogCat.d("MYSEEKBAR", "setProcess process=" + process + "   controllDisplayX=" + controllDisplayX);

        this.invalidate();

    }

    /**
     * Turns a step index into an amount by adding min. It updates process before telling the
     * outside listener.
     */
    private OnProcessChange onProcessChange = new OnProcessChange() {

        @Override
        public void onChanged(int hidProcess) {
            process = min + hidProcess;
            if (onRewardOnChange != null) {
                onRewardOnChange.onChanged(min + hidProcess);
            }
        }

        @Override
        public boolean onChang(int hidProcess) {
            if (onRewardOnChange != null) {
                return onRewardOnChange.onChang(min + hidProcess);
            } else {
                return true;
            }
        }

    };

	private interface OnProcessChange {

		public void onChanged(int hidProcess);

        public boolean onChang(int hidProcess);

	}

    /**
     * Lets a container forward events only while a drag is under way. It returns true when the
     * event was handed to dispatchTouchEvent.
     */
    public boolean touchMotionEventDelivery(MotionEvent event) {

        LogCat.d("MYSEEKBAR", "rewardViewTouching=" + getTouchActive());
        if (getTouchActive()) {
            this.touchActive = true;
            this.dispatchTouchEvent(event);
            return true;
        } else {
            return false;
        }

    }

}
