/*
 * Provides a drawing surface that records finger strokes into an offscreen bitmap, with pinch
 * zoom, panning and undo. Every touch goes through onTouch. A down starts a path or brush stroke.
 * Moves then extend a smoothed path, stamp brush bitmaps through plot, strokeTo and
 * drawStrokePoint, pan the view, or pinch-zoom it. An up commits the result to strokeBitmap and
 * pushes an undo layer. mPath holds the stroke in screen coordinates for the live preview, and
 * mMappedPath holds the same stroke in image coordinates through zoomState. setImageZoomObj must
 * run before onSizeChanged, and onSizeChanged before any drawing or touch, because it creates the
 * paints, brush bitmaps and paths these methods use.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Registers itself as its own touch listener, so every MotionEvent reaches onTouch, which returns
 * true and so receives the whole gesture.
 */
public class DrawPathZoom extends View implements View.OnTouchListener {

	private static final String TAG = "DrawPathZoom";
	/**
	 * Config used for the stroke bitmaps created here and as the preferred config when decoding
	 * the brush bitmaps.
	 */
	public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	/**
	 * Screen position of the first finger at ACTION_DOWN; each move measures its distance from
	 * this point to decide whether a drag has started.
	 */
	private float downX, downY;
	/**
	 * Zoom scale captured when the second finger goes down; zoomByPinch multiplies it by the
	 * change in finger spacing.
	 */
	private double zoomStart;
	private Canvas strokeCanvas;
	private BlurMaskFilter mBlur;
	private Bitmap overlayBitmap, overlayBackBitmap;

	private DrawPictureAct imageZoomObj;
	private DrawTool controlType;

	/**
	 * History size and pointer count of the event being handled, set in onTouch before dragStroke
	 * reads them to replay batched points.
	 */
	private int mHistorySize;
	private int Pointer_Count;
	private Bitmap mAirBrush;
	private Rect mAirBrushFramePattern;

	private Bitmap mAirBrush2;
	private Rect mAirBrushFramePattern2;

	private Bitmap mFountainPen;
	private Rect mFountainPenFramePattern;
	private Bitmap mFountainPen2;
	private Rect mFountainPenFramePattern2;

	private Bitmap mAirBrush3;
	private Rect mAirBrushFramePattern3;

	private EmbossMaskFilter mEmboss;
	private PressureCurve mInterpolator;

	private Bitmap mAirBrush4;
	private Rect mAirBrushFramePattern4;

	/**
	 * Raw screen position of the latest move, compared with downX and downY to apply the drag
	 * threshold.
	 */
	double moveX, moveY;

	/**
	 * Image-space bitmap that strokes are drawn into through strokeCanvas; after a commit it is
	 * pushed as an undo layer and replaced by a fresh copy.
	 */
	private Bitmap strokeBitmap;
	private int touchPointX;
	private int touchPointY;
	private int canvasWidth;
	private int canvasHeight;
	/**
	 * Same stroke kept twice: mPath in screen coordinates for onDraw's live preview, mMappedPath
	 * in image coordinates for the commit on ACTION_UP.
	 */
	private Path mPath;
	private Path mMappedPath;
	/**
	 * lastX and lastY hold the previous screen point, and the mapped pair holds the previous point
	 * in image coordinates, so quadTo curves can start where the last segment ended.
	 */
	private int lastX, lastY;
	private int mappedLastScreenX, mappedLastScreenY;
	/**
	 * Distance between the two fingers when the second one went down; it is the denominator of the
	 * pinch ratio.
	 */
	private float startSpacing;

	/**
	 * Set in onSizeChanged to the view area; it is the destination rectangle when a zoomed crop of
	 * strokeBitmap is stretched onto the screen.
	 */
	public final Rect mBounds = new Rect();
	public ZoomViewport zoomState = new ZoomViewport();
	public ZoomViewport overlayZoomState = new ZoomViewport();
	private PointF mid = new PointF();

	/**
	 * Gesture state. touchActive becomes 1 on the first finger down, and multiTouch becomes 1 when
	 * a second finger lands while the first is held. An up or pointer up resets both to 0.
	 */
	private int multiTouch = 0;
	private int touchActive = 0;

	private boolean dragged = false;

	/**
	 * Set to 3 when an ACTION_UP ends a tap and to 0 for any other release.
	 */
	int tapState = 0;

	/**
	 * Makes sure the overlay is captured from imageZoomObj only once, whichever runs first:
	 * initBitmap or the first touch.
	 */
	public boolean mLoadOverlay = false;
	/**
	 * One rectangle reused by every strokeTo call and returned by it, so a caller must copy it
	 * before the next call.
	 */
	private final RectF mDirtyRect = new RectF();
	private Paint mBlurPaint = new Paint();
	private final Paint bitmapPaint = new Paint();
	private final Paint erasePaint = new Paint();
	private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);        // this is where the current position/angle/scale is buffered
	private Paint strokeDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);     // the Paint used to render the current partial path, for fancy-feedback
	private int penSize = 5;
	public boolean penReady = true;
	private boolean erasing = false;
	/**
	 * layerCount only matters while it is 0: the existing bitmap is pushed as a base undo layer
	 * when basePath is non-empty, and the count is then raised so this happens only once.
	 */
	private UndoManager strokeLayers = new UndoManager();
	int layerCount = 0;

	private Paint mEmbossPaint = new Paint();

	private float zoomExponent = 2.0f;                 // controls the pressure zoom response - exponential

	private final RectF pointRect = new RectF();
	/**
	 * Last stamped point and radius. A lastRadius below 0 means no previous stamp, so the next
	 * strokeTo draws a single point instead of a connecting line.
	 */
	private float lastStrokeX = 0;
	private float lastStrokeY = 0;
	private float strokeLength = 0;
	private float lastRadius = -1;

	/**
	 * Alpha chosen per tool in setPenColor and applied to penPaint when the color is not 0.
	 */
	int CURRENT_PAINT_ALPHA = 255;

	public DrawPathZoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "DrawPathZoom() : ");

		setOnTouchListener(this);
		setDrawingCacheEnabled(true);

	}
	/**
	 * Converts a screen x to image x by dividing by the zoom scale and adding the viewport's left
	 * edge, e.g. screen 50 at scale 2 with left 100 gives 125.
	 */
	private double canvasXtoImageX(double canvasX) {
		return (canvasX / zoomState.getScale()) + zoomState.getLeft();
	}


	/**
	 * Same conversion for y, using the viewport's top edge.
	 */
	private double canvasYtoImageY(double canvasY) {
		return (canvasY / zoomState.getScale()) + zoomState.getTop();
	}

	// stamps a brush point for the given screen position and pressure
	private void plot(float x, float y, float pressure) {
		try {
			// Both bounds of the interpolation are penSize, so r equals penSize whatever the
			// pressure, e.g. penSize 5 gives r 5. Errors are logged and swallowed, so one failing
			// point does not end the stroke.
			float r = interpolate(penSize, penSize,
					(float) Math.pow(mInterpolator.getAdjustedPressure(pressure), zoomExponent));
			// Screen coordinates are converted to image coordinates only when zoomed; at scale 1
			// they are used directly.
			if (zoomState.getScale() != 1) {
				strokeTo(strokeCanvas, (float) canvasXtoImageX(x), (float) canvasYtoImageY(y), r);
			} else {
				strokeTo(strokeCanvas, x, y, r);
			}
		} catch (OutOfMemoryError e) {
			Log.d(TAG, "Exception In plot() : " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stamps brush images along the straight line from the previous stamp to (x, y), interpolating
	 * position and radius. For a radius of 16 or less it steps one unit at a time, e.g. from (0,0)
	 * to (3,4) it gives 6 stamps at fractions 0, 0.2 … 1. Larger radii step further: r 26 steps
	 * sqrt(0.1*100+1), about 3.32. It returns the union of all stamped squares.
	 */
	public RectF strokeTo(Canvas canvas, float x, float y, float r) {
		Log.d(TAG, "strokeTo() : ");
		final RectF dirty = mDirtyRect;
		dirty.setEmpty();

		Log.d(TAG, "x : " + x);
		Log.d(TAG, "y : " + y);
		Log.d(TAG, "r : " + r);

		// True only on the first stamp after construction or resetStroke.
		if (lastRadius < 0) { // Just starting, always draw a point
			drawStrokePoint(canvas, x, y, r, dirty);


		} else {
			strokeLength = distance(lastStrokeX, lastStrokeY, x, y);

			float distance = 0;

			// A zero-length segment still runs once, at distance 0, and draws one stamp at the
			// previous point.
			while (distance <= strokeLength) {

				// The guard avoids 0/0 when the segment length is 0.
				float delta = distance == 0 ? 0 : distance / strokeLength;

				float drawR = interpolate(lastRadius, r, delta);

				drawStrokePoint(canvas, interpolate(lastStrokeX, x, delta),
						interpolate(lastStrokeY, y, delta), drawR, dirty);

				// how much space we have to cover until the next drawpoint,
				// assuming that the brush will be drawn centered over it.
				if (drawR <= 16) {
					distance += 1.0f; // 1x stamp radius
				} else {
					// For big radii, step further so that we don't waste time
					// computing overlaps that are too dense.
					distance += Math.sqrt(0.1f * Math.pow(drawR - 16, 2) + 1);
				}
			}
		}

		// Remembered so the next call connects from here.
		lastStrokeX = x;
		lastStrokeY = y;
		lastRadius = r;

		return dirty;
	}
	/**
	 * Release all resources used by the model
	 */
	public void release() {
		if (strokeBitmap != null) {
			strokeBitmap.recycle();
		}
		strokeLayers.clear();

		strokeCanvas = null;

		if(overlayBitmap!=null){
			overlayBitmap.recycle();
		}
	}

	/**
	 * Linear interpolation: p 0 gives a and p 1 gives b, e.g. a 2, b 6, p 0.25 gives 3.
	 */
	public float interpolate(double a, double b, float p) {
		return (float) (a + (p * (b - a)));
	}

	/**
	 * Euclidean distance between two points.
	 */
	final float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	/**
	 * Draws the whole brush bitmap for the current tool, since its frame rectangle spans the full
	 * image, scaled into a 2r square centered on (x, y). It uses currentPaint, so penPaint's color
	 * filter and alpha tint the stamp. A tool without a bitmap case draws nothing, and a missing
	 * brush bitmap throws.
	 */
	final void drawStrokePoint(Canvas canvas, float x, float y, float r, RectF dirty) {

		Log.d(TAG, "drawStrokePoint() : "+getControlType());
		switch (getControlType()) {
		case AIRBRUSH_MARKER:
			pointRect.set(x - r, y - r, x + r, y + r);
			if (mAirBrush == null || mAirBrushFramePattern == null)
				throw new RuntimeException(
						"Slate.drawStrokePoint: no airbrush bitmap - frame="
								+ mAirBrushFramePattern);

			canvas.drawBitmap(mAirBrush, mAirBrushFramePattern, pointRect,
					currentPaint);

			Log.d(TAG, "currentPaint : " + currentPaint.getColor());
			break;

		case FOUNTAINPEN_MARKER:
			pointRect.set(x - r, y - r, x + r, y + r);
			if (mFountainPen == null || mFountainPenFramePattern == null)
				throw new RuntimeException(
						"Slate.drawStrokePoint: no fountainpen bitmap - frame="
								+ mFountainPenFramePattern);

			canvas.drawBitmap(mFountainPen, mFountainPenFramePattern, pointRect,
					currentPaint);
			break;
		case  AIRBRUSH_MARKER_2:
			pointRect.set(x - r, y - r, x + r, y + r);
			if (mAirBrush2 == null || mAirBrushFramePattern2 == null)
				throw new RuntimeException(
						"Slate.drawStrokePoint: no airbrush bitmap - frame="
								+ mAirBrushFramePattern);

			canvas.drawBitmap(mAirBrush2, mAirBrushFramePattern2, pointRect,
					currentPaint);

			Log.d(TAG, "currentPaint : " + currentPaint.getColor());
			break;

		case FOUNTAINPEN_MARKER_2:
			pointRect.set(x - r, y - r, x + r, y + r);
			if (mFountainPen2 == null || mFountainPenFramePattern2 == null)
				throw new RuntimeException(
						"Slate.drawStrokePoint: no fountainpen bitmap - frame="
								+ mFountainPenFramePattern2);

			canvas.drawBitmap(mFountainPen2, mFountainPenFramePattern2, pointRect,
					currentPaint);
			break;


		case AIRBRUSH_MARKER_3:
			pointRect.set(x - r, y - r, x + r, y + r);
			if (mAirBrush3 == null || mAirBrushFramePattern3 == null)
				throw new RuntimeException(
						"Slate.drawStrokePoint: no airbrush bitmap - frame="
								+ mAirBrushFramePattern);

			canvas.drawBitmap(mAirBrush3, mAirBrushFramePattern3, pointRect,
					currentPaint);

			Log.d(TAG, "currentPaint : " + currentPaint.getColor());
			break;
		case AIRBRUSH_MARKER_4:
			pointRect.set(x - r, y - r, x + r, y + r);
			if (mAirBrush4 == null || mAirBrushFramePattern4 == null)
				throw new RuntimeException(
						"Slate.drawStrokePoint: no airbrush bitmap - frame="
								+ mAirBrushFramePattern);

			canvas.drawBitmap(mAirBrush4, mAirBrushFramePattern4, pointRect,
					currentPaint);

			Log.d(TAG, "currentPaint : " + currentPaint.getColor());
			break;
		default:
			break;
		}

		// Grows the dirty area for every tool, including those that drew nothing.
		dirty.union(x - r, y - r, x + r, y + r); // track drawing area


	}


	/**
	 * Rebuilds a white stroke bitmap at the view size, clears undo history, resets both viewports
	 * to scale 1 and shows the matching overlay crops. It does nothing before layout, while the
	 * size is still 0. overlayBackBitmap must already be set through setOverlayBack, because it is
	 * cropped here.
	 */
	public void initBitmap() {

		if (strokeBitmap != null) {
			strokeBitmap.recycle();

		}

		if (canvasWidth != 0 && canvasHeight != 0) {

			strokeBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
					bitmapConfig);
			strokeCanvas = new Canvas(strokeBitmap);

			strokeLayers.clear();

			final Paint tempPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
			tempPaint.setColor(Color.WHITE);
			tempPaint.setAntiAlias(true);
			strokeCanvas.drawPaint(tempPaint);

			zoomState.setCenter(1, 1, 1);
			overlayZoomState.setCenter(1, 1, 1);
			if (!mLoadOverlay){
				mLoadOverlay = true;
				setOverlay(imageZoomObj.captureDrawingBitmap());

			}

			// The image views show the part of each overlay that lies under the current viewport,
			// so they line up with the stroke bitmap.
			Rect rect = zoomState.getRect();
			showBitmap(imageZoomObj.imageView, Bitmap.createBitmap(
					overlayBitmap, rect.left, rect.top, rect.width(), rect.height()));
			showBitmap(imageZoomObj.guideImageView, Bitmap.createBitmap(
					overlayBackBitmap, rect.left, rect.top, rect.width(), rect.height()));
			this.invalidate(); 
		}

	}



	/**
	 * Removes the DST_OUT mode that setPenColor(0) installs and copies the plain pen into the
	 * active and preview paints.
	 */
	public void resetBrush(){
		penReady = true;
		erasing = false;
		penPaint.setXfermode(null);
		currentPaint.set(penPaint);
		strokeDrawPaint.set(currentPaint);
	}

	/**
	 * Re-crops the overlay to the current viewport after the overlay bitmap or zoom changes.
	 */
	public void updateOverlay(){
		Rect rect = zoomState.getRect();
		showBitmap(imageZoomObj.imageView, Bitmap.createBitmap(
				overlayBitmap, rect.left, rect.top, rect.width(), rect.height()));
	}

	public void updateOverlayBack(){
		Rect rect = zoomState.getRect();
		showBitmap(imageZoomObj.guideImageView, Bitmap.createBitmap(
				overlayBackBitmap, rect.left, rect.top, rect.width(), rect.height()));
	}
	/**
	 * Drops the newest layer, then repaints: white first, then the remaining layers replayed at
	 * the origin. Without the white fill, pixels of the removed stroke would stay under the
	 * replay.
	 */
	public  void undo() {

		strokeLayers.undo();

		fillWhite();
		// Merge all earlier strokes
		strokeLayers.draw(strokeCanvas, 0, 0, bitmapPaint);

		invalidate();
	}

	/**
	 * Covers the whole stroke bitmap with opaque white.
	 */
	private void fillWhite(){

		Paint mPaint = new Paint( Paint.FILTER_BITMAP_FLAG );
		mPaint.setColor(Color.WHITE);


		mPaint.setAntiAlias(true);

		strokeCanvas.drawPaint( mPaint);
	}
	/**
	 * Makes the next strokeTo start a new stroke instead of joining the previous one.
	 */
	public void resetStroke() {

		lastStrokeY = 0;
		lastStrokeX = 0;
		lastRadius = -1;
	}

	/**
	 * Returns the live bitmap, which is replaced on each commit, so a held reference soon stops
	 * receiving new strokes.
	 */
	public Bitmap getBitmap() {
		return strokeBitmap;
	}

	public DrawTool getControlType() {
		return controlType;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Opaque white first. At scale 1 the bitmap is drawn unscaled. Otherwise the viewport
		// rectangle is stretched over mBounds, and the in-progress screen-space path is drawn on
		// top.
		canvas.drawColor(0xFFFFFFFF);

		if(zoomState.getScale()==1) {
			canvas.drawBitmap(strokeBitmap, 0, 0, null);
		}else{
			canvas.drawBitmap(strokeBitmap, zoomState.getRect(), mBounds, null);
		}
		canvas.drawPath(mPath, strokeDrawPaint);
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		super.onSizeChanged( w, h, oldw, oldh );
		Log.d(TAG, "onSizeChanged() : " );

		canvasWidth = w;
		canvasHeight = h;

		mBounds.left = 0;
		mBounds.top = 0;
		mBounds.right = w-1;
		mBounds.bottom = h-1;


		mInterpolator = new PressureCurve( this.getContext() );

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig =  bitmapConfig;

		mAirBrush = BitmapFactory.decodeResource(getResources(),
				R.drawable.airbrush_light, decodeOptions);
		if (mAirBrush == null) {
			Log.e("DrawPathZoom", "SmoothStroker: Couldn't load airbrush bitmap");
		}
		mAirBrushFramePattern = new Rect(0, 0, mAirBrush.getWidth(),
				mAirBrush.getHeight());


		mAirBrush2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.airbrush_light2, decodeOptions);
		if (mAirBrush2 == null) {
			Log.e("DrawPathZoom", "SmoothStroker: Couldn't load airbrush bitmap");
		}
		mAirBrushFramePattern2 = new Rect(0, 0, mAirBrush2.getWidth(),
				mAirBrush2.getHeight());
		mAirBrush3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.airbrush_light3, decodeOptions);
		if (mAirBrush3 == null) {
			Log.e("DrawPathZoom", "SmoothStroker: Couldn't load airbrush bitmap");
		}
		mAirBrushFramePattern3 = new Rect(0, 0, mAirBrush3.getWidth(),
				mAirBrush3.getHeight());
		mAirBrush4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.airbrush_light4, decodeOptions);
		if (mAirBrush4 == null) {
			Log.e("DrawPathZoom", "SmoothStroker: Couldn't load airbrush bitmap");
		}
		mAirBrushFramePattern4 = new Rect(0, 0, mAirBrush4.getWidth(),
				mAirBrush4.getHeight());
		mFountainPen = BitmapFactory.decodeResource(getResources(),
				R.drawable.fountainpen, decodeOptions);
		if (mFountainPen == null) {
			Log.e("DrawPathZoom",
					"SmoothStroker: Couldn't load fountainpen bitmap");
		}
		mFountainPenFramePattern = new Rect(0, 0, mFountainPen.getWidth(),
				mFountainPen.getHeight());

		mFountainPen2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.fountainpen2, decodeOptions);
		if (mFountainPen2 == null) {
			Log.e("DrawPathZoom",
					"SmoothStroker: Couldn't load fountainpen bitmap");
		}
		mFountainPenFramePattern2 = new Rect(0, 0, mFountainPen2.getWidth(),
				mFountainPen2.getHeight());

		erasePaint.setColor(0xFFFFFFFF);
		erasePaint.setAntiAlias(true);
		erasePaint.setDither(true);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStyle(Paint.Style.STROKE);
		// Stroke width is the diameter, twice penSize, while brush stamps use penSize as their
		// radius.
		erasePaint.setStrokeWidth(penSize*2);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);


		penPaint.setAntiAlias(true);
		penPaint.setDither(true);
		penPaint.setStrokeJoin(Paint.Join.ROUND);
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeWidth(penSize*2);
		penPaint.setStrokeCap(Paint.Cap.ROUND);
		penPaint.setColor(imageZoomObj.defaultColor);

		currentPaint.set(penPaint);                   // start with the pen paint
		strokeDrawPaint.set(penPaint);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);

		// On the first layout a transparent bitmap is created. Otherwise the existing bitmap, such
		// as one passed to setBitmap, gets a new canvas, and with a base path set it is first
		// pushed as the base undo layer while drawing continues on a copy.
		if(strokeBitmap==null){
			strokeBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, bitmapConfig);

			strokeBitmap.eraseColor(Color.TRANSPARENT);
			strokeCanvas = new Canvas( strokeBitmap );
			mPath = new Path();
			mMappedPath = new Path();
		}else{
			strokeCanvas = new Canvas();

			mPath = new Path();
			mMappedPath = new Path();
			if(layerCount==0&&!com.miritor.chinesecharactersnumbers.AppState.FileConstants.basePath.isEmpty()){
				strokeLayers.addBitmap(strokeBitmap);

				Bitmap oldBitmap = strokeBitmap;


				// replace the currently displayed bitmap
				strokeBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, bitmapConfig);

				strokeCanvas = new Canvas(strokeBitmap);
				strokeCanvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
				layerCount++;
			}else{
				strokeCanvas = new Canvas(strokeBitmap);
			}

		}

		// The viewport is bound to the bitmap in use at this point.
		zoomState.setBitmap(strokeBitmap);

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {


		// Covers the case where a touch arrives before initBitmap has captured the overlay.
		if (!mLoadOverlay) {
			mLoadOverlay = true;
			setOverlay(imageZoomObj.captureDrawingBitmap());

		}
		int action = event.getAction();

		touchPointX = (int) event.getX();
		touchPointY = (int) event.getY();
		int x=touchPointX;
		int y=touchPointY;
		// Stored for dragStroke, which replays batched historical points.
		mHistorySize = event.getHistorySize();
		Pointer_Count = event.getPointerCount();
		// x and y become image coordinates, truncated to int, when zoomed. touchPointX and
		// touchPointY stay in screen coordinates.
		if(zoomState.getScale()!=1){
			x=(int) canvasXtoImageX(touchPointX);
			y=(int) canvasYtoImageY(touchPointY);
		}


		// Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {

			moveX = event.getX();
			moveY = event.getY();
			// Manhattan distance from the down point, checked on every move: moving 10 right and 6
			// down gives 16, which reaches 15 and counts as a drag. Moves that come back within 15
			// of the down point draw nothing.
			double distanceInbetween = Math.abs(moveX - downX) + Math.abs(moveY- downY);
			if (touchActive == 1 && multiTouch == 0
					&& distanceInbetween >= 15 ) {
				System.out.println(touchActive);
				System.out.println(multiTouch);
				System.out.println(distanceInbetween);

				Log.d(TAG, "DRAG DETECTED");
				// Dot tool draws a circle of radius penSize at the image position with
				// bitmapPaint, whose color comes from setColor.
				if (controlType == DrawTool.DOTDRAW) {
					strokeCanvas.drawCircle(x, y, penSize, bitmapPaint);
				} else {
					dragStroke(touchPointX, touchPointY, event);
				}

				dragged = true;


			} else if (touchActive == 1 && multiTouch == 1
					&& event.getPointerCount() == 2) { // For detecting


				Log.d(TAG, "ZOOM DETECTED");
				// Two fingers after a second down zoom instead of drawing.
				zoomByPinch(event);

				dragged = true;
			}

			invalidate();
			break;		
		}
		case MotionEvent.ACTION_DOWN: {

			downX = event.getX();
			downY = event.getY();


			lastX = touchPointX;
			lastY = touchPointY;

			if (controlType == DrawTool.DRAW || controlType == DrawTool.ERASE
					||controlType==DrawTool.WHITEBOARD_MARKER||controlType==DrawTool.FELTTIP_MARKER
					||controlType==DrawTool.FELTTIP_MARKER1||
					controlType==DrawTool.FOUNTAINPEN_MARKER||
					controlType==DrawTool.AIRBRUSH_MARKER||
					controlType==DrawTool.AIRBRUSH_MARKER_2||
					controlType==DrawTool.AIRBRUSH_MARKER_3||
					controlType==DrawTool.AIRBRUSH_MARKER_4||
					controlType==DrawTool.FOUNTAINPEN_MARKER_2) {

				// moveTo followed by lineTo to the same point gives the path a zero-length
				// segment, so a tap still leaves a round-capped dot.
				mPath.moveTo(touchPointX, touchPointY);
				mPath.lineTo(touchPointX, touchPointY);
				mMappedPath.moveTo(x, y);
				mMappedPath.lineTo(x, y);

				mappedLastScreenX = x;
				mappedLastScreenY = y;


				lastX = touchPointX;
				lastY = touchPointY;
				// Chooses the paint for the new stroke. The preview width is multiplied by the
				// scale so the screen preview matches the committed width, e.g. width 10 at scale
				// 2 previews at 20.
				switch (controlType) {

				case DRAW:

					currentPaint = new Paint(penPaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth()* (float)zoomState.getScale() );
					break;

				case ERASE:

					currentPaint.set(erasePaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth()* (float)zoomState.getScale()  );
					break;


				case WHITEBOARD_MARKER:

					currentPaint.set(mEmbossPaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth() * (float)zoomState.getScale() );
					break;
				case FELTTIP_MARKER:
					currentPaint = new Paint(penPaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth()   * (float)zoomState.getScale()   );
					break;
				case FELTTIP_MARKER1:
					currentPaint.set(mBlurPaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth()   * (float)zoomState.getScale()   );

					break;
				case AIRBRUSH_MARKER:
				case AIRBRUSH_MARKER_2:
				case AIRBRUSH_MARKER_3:
				case AIRBRUSH_MARKER_4:
					currentPaint = new Paint(penPaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth()   * (float)zoomState.getScale()   );


					break;
				case FOUNTAINPEN_MARKER:
				case FOUNTAINPEN_MARKER_2:
					currentPaint = new Paint(penPaint);
					strokeDrawPaint.set(currentPaint);
					strokeDrawPaint.setStrokeWidth(currentPaint.getStrokeWidth()   * (float)zoomState.getScale()   );

					break;

				default:
					break;
				}

			}
			// Only the first finger starts a gesture; a later down leaves the state unchanged.
			if (touchActive == 0 && multiTouch == 0) {

				touchActive = 1;
				multiTouch = 0;
				dragged = false;
			}

			invalidate();
			break;
		}

		case MotionEvent.ACTION_UP: {


			// A release with no drag and no second finger is a tap. Stamp tools then place a
			// single stamp, using pressure plus contact size.
			if (touchActive == 1 && multiTouch == 0 && dragged == false) {
				Log.d(TAG, "TAP DFETECTED");

				tapState = 3; // initialize tap

				touchActive = 0;
				multiTouch = 0;

				if (controlType == DrawTool.DOTDRAW) {

					strokeCanvas.drawCircle(x, y, penSize, bitmapPaint);

				}else if (getControlType() == DrawTool.FOUNTAINPEN_MARKER
						|| getControlType() == DrawTool.FOUNTAINPEN_MARKER_2||
						getControlType() == DrawTool.AIRBRUSH_MARKER||
						getControlType() == DrawTool.AIRBRUSH_MARKER_2||
						getControlType() == DrawTool.AIRBRUSH_MARKER_3||
						getControlType() == DrawTool.AIRBRUSH_MARKER_4) {

					plot(event.getX(0), event.getY(0), event.getPressure(0) + event.getSize(0));
				}


			} else {
				tapState = 0;

				touchActive = 0;
				multiTouch = 0;
			}

			// The zoom tool commits nothing on release.
			if (controlType != DrawTool.ZOOM1X) {
				// This branch covers every tool outside the five path tools. The bitmap object
				// itself becomes the undo layer, and drawing continues on a copy, so later strokes
				// do not change the saved layer.
				if (controlType != DrawTool.DRAW && controlType != DrawTool.ERASE
						&& controlType != DrawTool.WHITEBOARD_MARKER && controlType != DrawTool.FELTTIP_MARKER
						&& controlType != DrawTool.FELTTIP_MARKER1) {
					// stamped strokes are already on the bitmap; keep it as an undo layer
					try {
						strokeLayers.addBitmap(strokeBitmap);

						Bitmap oldBitmap = strokeBitmap;


						// replace the currently displayed bitmap
						strokeBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, bitmapConfig);

						strokeCanvas = new Canvas(strokeBitmap);
						strokeCanvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
					} catch (OutOfMemoryError e) {
						Log.d(TAG,
								"Exception In onTouch() ACTION_UP : OutOfMemoryError : "
										+ e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
					}
					mPath = new Path();
					mMappedPath = new Path();
				} else if (controlType == DrawTool.DRAW || controlType == DrawTool.ERASE
						|| controlType == DrawTool.WHITEBOARD_MARKER || controlType == DrawTool.FELTTIP_MARKER
						|| controlType == DrawTool.FELTTIP_MARKER1) {
					// Path tools push the base image once, then draw the image-space path onto the
					// bitmap and record it as a path layer for undo replay.
					if (layerCount == 0 && !com.miritor.chinesecharactersnumbers.AppState.FileConstants.basePath.isEmpty()) {
						strokeLayers.addBitmap(strokeBitmap);

						Bitmap oldBitmap = strokeBitmap;

						strokeBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, bitmapConfig);

						strokeCanvas = new Canvas(strokeBitmap);
						strokeCanvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
						layerCount++;
					}
					// commit the finished path in image coordinates
					strokeCanvas.drawPath(mMappedPath, currentPaint);
					strokeLayers.addPath(mMappedPath, currentPaint);
					mPath = new Path();
					mMappedPath = new Path();
				}
			}
			invalidate();
			// The next stroke must not connect to this one's last stamp.
			resetStroke();

			break;
		}

		case MotionEvent.ACTION_POINTER_DOWN: {

			// Spacing, midpoint in image coordinates and starting scale together fix the reference
			// state for the whole pinch.
			startSpacing = pointerSpacing(event);

			computeMidPoint(mid, event);

			zoomStart = zoomState.getScale(); // at start

			if (touchActive == 1 && multiTouch == 0) {
				touchActive = 1;
				multiTouch = 1; // second down while pressed
				// A pinch that starts before any drag discards the path begun at the first down,
				// so no dot is committed.
				if (!dragged) {
					// the first finger's down point starts the pinch, not a dot
					mPath = new Path();
					mMappedPath = new Path();
				}
			}
			break;
		}

		// After a finger lifts, both flags are 0, so moves of the remaining finger neither draw
		// nor zoom until a new down.
		case MotionEvent.ACTION_POINTER_UP: {
			tapState = 0;

			touchActive = 0;
			multiTouch = 0;
			break;
		}

		default:
			break;
		}

		// Returning true keeps the rest of the gesture coming to this listener.
		invalidate();
		return true;
	}

	/**
	 * Averages pointers 0 and 1 and maps the result to image space. At least two pointers are
	 * required. For example, (100,200) and (300,400) give screen (200,300), which at scale 2 with
	 * left 50 and top 0 becomes (150,150).
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set((float)canvasXtoImageX(x / 2), (float)canvasYtoImageY(y / 2));
	}



	/**
	 * Must be set before onSizeChanged, initBitmap or any touch, since all of them read the
	 * activity's views or default color.
	 */
	public void setImageZoomObj(DrawPictureAct imageZoomObj) {

		this.imageZoomObj = imageZoomObj;
	}

	/**
	 * Takes the given bitmap and recycles the previous overlay, so the caller must not use the old
	 * one afterwards.
	 */
	public void setOverlay(Bitmap bm) {
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
		}

		overlayBitmap = bm;
		overlayZoomState.setBitmap(overlayBitmap);
		overlayZoomState.setBitmap(zoomState.getBitmap());
	}
	public void setOverlayBack(Bitmap bm) {
		if (overlayBackBitmap != null) {
			overlayBackBitmap.recycle();
		}

		overlayBackBitmap = bm;
		overlayZoomState.setBitmap(overlayBackBitmap);
		overlayZoomState.setBitmap(zoomState.getBitmap());
	}

	/**
	 * Handles a drag in one of three ways. Stamp tools replay every batched historical point,
	 * oldest first, and then the current points, so fast motion is not skipped between events.
	 * Other non-path tools pan the zoomed view. Path tools extend the smoothed path.
	 */
	private void dragStroke(float x, float y,
							final MotionEvent event) {
		try {

			if (controlType != DrawTool.DRAW && controlType != DrawTool.ERASE
					&& controlType != DrawTool.WHITEBOARD_MARKER && controlType != DrawTool.FELTTIP_MARKER
					&& controlType != DrawTool.FELTTIP_MARKER1) {

				if (controlType == DrawTool.AIRBRUSH_MARKER || controlType == DrawTool.AIRBRUSH_MARKER_2
						|| controlType == DrawTool.AIRBRUSH_MARKER_3 || controlType == DrawTool.AIRBRUSH_MARKER_4
						|| controlType == DrawTool.FOUNTAINPEN_MARKER || controlType == DrawTool.FOUNTAINPEN_MARKER_2) {
					// stamp every batched historical point, then the current ones
					for (int historyIndex = 0; historyIndex < mHistorySize; historyIndex++) {
						for (int pointerIndex = 0; pointerIndex < Pointer_Count; pointerIndex++) {
							plot(event.getHistoricalX(pointerIndex, historyIndex),
									event.getHistoricalY(pointerIndex, historyIndex),
									event.getHistoricalPressure(pointerIndex, historyIndex)
											+ event.getHistoricalSize(pointerIndex, historyIndex));
						}
					}
					for (int pointerIndex = 0; pointerIndex < Pointer_Count; pointerIndex++) {
						plot(event.getX(pointerIndex), event.getY(pointerIndex),
								event.getPressure(pointerIndex) + event.getSize(pointerIndex));
					}
					return;
				}

				// other tools pan the zoomed view
				if (zoomState.getScale() != 1) {
					// Finger motion is divided by the scale so content follows the finger. Moving
					// 40 right at scale 2 shifts the viewport center 20 left in image space.
					float dx = (float) ((x - lastX) / zoomState.getScale());
					float dy = (float) ((y - lastY) / zoomState.getScale());
					Rect rect = zoomState.getRect();
					int centerX = (rect.left + rect.right) / 2;
					int centerY = (rect.bottom + rect.top) / 2;
					zoomState.setCenter((int) (centerX - dx), (int) (centerY - dy), zoomState.getScale());
					Rect viewRect = zoomState.getRect();
					showBitmap(imageZoomObj.imageView, Bitmap.createBitmap(
							overlayBitmap, viewRect.left, viewRect.top, viewRect.width(), viewRect.height()));
					showBitmap(imageZoomObj.guideImageView, Bitmap.createBitmap(
							overlayBackBitmap, viewRect.left, viewRect.top, viewRect.width(), viewRect.height()));
					lastX = (int) x;
					lastY = (int) y;
				}

			} else {

				float dx = Math.abs(x - lastX);
				float dy = Math.abs(y - lastY);

				// Moves under 5 on both axes are ignored, which keeps jitter out of the path.
				if (dx >= 5 || dy >= 5) {

					// Uses the previous point as the control point and ends at the midpoint, e.g.
					// last (10,10) and now (20,16) end the curve at (15,13), giving smooth joins
					// between segments.
					mPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);

					// The image-space copy follows the same construction through the coordinate
					// conversion.
					mMappedPath.quadTo(mappedLastScreenX, mappedLastScreenY, (float)((canvasXtoImageX(x)+mappedLastScreenX)/2), (float)((canvasYtoImageY(y)+mappedLastScreenY)/2));

					lastX = (int) x;
					lastY = (int) y;

					mappedLastScreenX = (int)canvasXtoImageX(x);
					mappedLastScreenY = (int)canvasYtoImageY(y);

				}

			}

		} catch (OutOfMemoryError e) {
			Log.d(TAG, "Exception In drag() : " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * New scale is the starting scale times the spacing ratio, clamped to 1..5. For example,
	 * zoomStart 1.5 with spacing going from 200 to 300 gives 2.25. Both viewports are centered on
	 * the midpoint recorded at pointer down, and the overlay crops follow.
	 */
	private void zoomByPinch(MotionEvent event) {
		try {


			float newDist = pointerSpacing(event);

			double zoom = zoomStart
					* (newDist / startSpacing);
			Log.d(TAG,"newDist=="+newDist);
			Log.d(TAG,"oldDist=="+startSpacing);
			Log.d(TAG,"tempzoom=="+zoom);
			if(zoom<=1){
				zoom=1;
			}else if(zoom>=5){
				zoom=5;
			}
			zoomState.setCenter(mid.x, mid.y, zoom);
			overlayZoomState.setCenter(mid.x, mid.y, zoom);
			Rect rect = overlayZoomState.getRect();
			showBitmap(imageZoomObj.imageView, Bitmap.createBitmap(
					overlayBitmap, rect.left, rect.top, rect.width(),
					rect.height()));
			showBitmap(imageZoomObj.guideImageView, Bitmap.createBitmap(
					overlayBackBitmap, rect.left, rect.top, rect.width(),
					rect.height()));
		} catch (OutOfMemoryError e) {

			Log.d(TAG, "Exception In zoom() : " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only stores the tool. Paints are chosen at the next down, and setPenColor reads this value,
	 * so set the tool before the color.
	 */
	public void setControlType(DrawTool dt) {

		Log.d(TAG, "setControlType() : " );
		controlType = dt;

	}

	/**
	 * Distance between pointers 0 and 1.
	 */
	private float pointerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	/**
	 * Replaces the stroke bitmap without making a canvas; onSizeChanged wraps it in one the next
	 * time it runs.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.strokeBitmap = bitmap;
	}





	/**
	 * Sets the dot and layer paint color, builds the emboss and blur filters on the first call
	 * only, then updates the pen paints for the current tool.
	 */
	public void setColor(int color) {
		Log.d(TAG, "setColor() : " );
		bitmapPaint.setColor(color);

		if (mEmboss == null) {

			mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
			mEmbossPaint.setAntiAlias(true);
			mEmbossPaint.setDither(true);
			mEmbossPaint.setStyle(Paint.Style.STROKE);
			mEmbossPaint.setStrokeJoin(Paint.Join.ROUND);
			mEmbossPaint.setStrokeCap(Paint.Cap.ROUND);
			mEmbossPaint.setStrokeWidth(penSize*2);
		}
		if (mBlur == null) {

			mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
			mBlurPaint.setAntiAlias(true);

			mBlurPaint.setDither(true);
			mBlurPaint.setStyle(Paint.Style.STROKE);
			mBlurPaint.setStrokeJoin(Paint.Join.ROUND);
			mBlurPaint.setStrokeCap(Paint.Cap.ROUND);
			mBlurPaint.setStrokeWidth(penSize*2);
		}




		setPenColor(color);

	}

	public void setPenColor(int color) {
		Log.d(TAG, "mPenColor : " + color);


		// Picks the alpha per tool, e.g. 128 makes the airbrush tools about half opaque and 80
		// makes the felt tip lighter. The emboss and blur paints get their filter and color
		// directly.
		switch (getControlType()) {

		case WHITEBOARD_MARKER:
			CURRENT_PAINT_ALPHA = 255;
			mEmbossPaint.setMaskFilter(mEmboss);
			mEmbossPaint.setColor(color);
			mEmbossPaint.setAlpha(CURRENT_PAINT_ALPHA );

			break;
		case FELTTIP_MARKER:
			CURRENT_PAINT_ALPHA = 80;
			break;
		case FELTTIP_MARKER1:
			CURRENT_PAINT_ALPHA = 255;
			mBlurPaint.setMaskFilter(mBlur);
			mBlurPaint.setColor(color);
			mBlurPaint.setAlpha(CURRENT_PAINT_ALPHA );

			break;

		case AIRBRUSH_MARKER:
			CURRENT_PAINT_ALPHA = 128;
			break;
		case AIRBRUSH_MARKER_2:
			CURRENT_PAINT_ALPHA = 128;
			break;

		case AIRBRUSH_MARKER_3:
			CURRENT_PAINT_ALPHA = 128;
			break;

		case AIRBRUSH_MARKER_4:
			CURRENT_PAINT_ALPHA = 128;
			break;

		case FOUNTAINPEN_MARKER:
			CURRENT_PAINT_ALPHA = 255;
			break;
		case FOUNTAINPEN_MARKER_2:
			CURRENT_PAINT_ALPHA = 255;
			break;


		default:
			CURRENT_PAINT_ALPHA = 255;

		}

		// Color 0 switches the pen to DST_OUT, which removes existing pixels instead of painting.
		if(color == 0){
			penPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			penPaint.setColor(0xFF000000);
		} else{
			Log.d(TAG, "In ELSE");
			penPaint.setXfermode(null);
			// A black base with the tool's alpha is recolored by the SRC_ATOP color filter, which
			// keeps each pixel's alpha and swaps in the chosen color, so brush bitmaps are tinted
			// while their shape is kept.
			penPaint.setColor(0xFF000000);
			penPaint.setAlpha(CURRENT_PAINT_ALPHA );
			penPaint.setColorFilter(new  PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		}



	}






	/**
	 * Shows a new crop bitmap on each call.
	 */
	private void showBitmap(ImageView iv, Bitmap bitmap) {
		iv.setImageBitmap(bitmap);
	}

	/**
	 * Sets the width of all four stroke paints to the diameter. currentPaint picks up the new size
	 * at the next down.
	 */
	public void setPenSize(int size) {
		penSize = size;
		erasePaint.setStrokeWidth(size*2);
		penPaint.setStrokeWidth(size*2);
		mEmbossPaint.setStrokeWidth(size*2);
		mBlurPaint.setStrokeWidth(size*2);

	}




}
