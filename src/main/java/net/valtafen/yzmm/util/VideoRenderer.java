/*
 * Draws YUV420p frames on a GLSurfaceView as one textured quad, with pinch zoom and panning. A
 * caller thread hands each frame to updateFrame, which copies the three planes into direct buffers
 * under the object's lock and asks for a render. onDrawFrame runs on the GL thread, takes the same
 * lock, uploads the planes as three luminance textures and lets the fragment shader turn them into
 * RGB. The touch code writes the public static fields; updateZoom reads them once per frame and
 * folds a finished gesture into displayScale and panX/panY. onSurfaceCreated must run before any
 * draw, because it builds the program and the textures.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 用OpenGL ES 2.0绘制YUV420p视频帧，支持双指缩放和放大后拖动。
 * 缩放、拖动状态由播放页的触摸事件写入下面的静态字段。
 */
public class VideoRenderer implements GLSurfaceView.Renderer {

	/** 缩放比例，0.5为原始大小；双指缩放时为两指距离与按下时之比 */
	public static float zoomScale = 0.5f;
	/** 放大后单指拖动画面 */
	public static boolean zoomEnabled = false;
	/** 放大状态下开始一次触摸 */
	public static boolean zoomLocked = false;
	/** 双指缩放中 */
	public static boolean zooming = false;
	/** 手指抬起，本次缩放或拖动结束 */
	public static boolean touchReleased = false;
	/** 本次拖动的位移（像素） */
	public static float offsetX = 0;
	public static float offsetY = 0;

	/** 已确定的放大倍数(1-4)和拖动位置(像素) */
	private static float displayScale = 1f;
	/**
	 * panX/panY are in viewport pixels and kept within ±(displayScale-1)*viewport/2 by updateZoom,
	 * so the zoomed picture always covers the viewport.
	 */
	private static float panX = 0;
	private static float panY = 0;
	/** 开始双指缩放时的放大倍数，-1表示不在缩放 */
	private static float pinchStartScale = -1f;

	private static final float MAX_SCALE = 4f;

	/**
	 * Scales the full-screen quad by uScale and shifts it by uTrans in clip space; at scale 2 the
	 * quad spans -2..2, so only its middle half shows.
	 */
	private static final String VERTEX_SHADER = "attribute vec2 aPos;\n"
			+ "attribute vec2 aTex;\n"
			+ "uniform vec2 uScale;\n"
			+ "uniform vec2 uTrans;\n"
			+ "varying vec2 vTex;\n"
			+ "void main() {\n"
			+ "  gl_Position = vec4(aPos * uScale + uTrans, 0.0, 1.0);\n"
			+ "  vTex = aTex;\n"
			+ "}\n";

	/**
	 * Chroma samples are stored around 0.5, so subtracting 0.5 centres U and V on zero before they
	 * are mixed with Y into RGB.
	 */
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "varying vec2 vTex;\n"
			+ "uniform sampler2D texY;\n"
			+ "uniform sampler2D texU;\n"
			+ "uniform sampler2D texV;\n"
			+ "void main() {\n"
			+ "  float y = texture2D(texY, vTex).r;\n"
			+ "  float u = texture2D(texU, vTex).r - 0.5;\n"
			+ "  float v = texture2D(texV, vTex).r - 0.5;\n"
			+ "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
			+ "}\n";

	private static final float[] VERTICES = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
	/**
	 * Texture v runs top-down because row 0 of each uploaded plane is the top image row, so the
	 * bottom-left vertex (-1,-1) takes (0,1) and the picture is not upside down.
	 */
	private static final float[] TEX_COORDS = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };

	private GLSurfaceView view;
	private DisplayMetrics metrics;
	private Context context;

	private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private int surfaceWidth;
	private int surfaceHeight;

	private int frameWidth;
	private int frameHeight;
	private ByteBuffer yBuf;
	private ByteBuffer uBuf;
	private ByteBuffer vBuf;
	/**
	 * Set only after a complete frame has been copied and cleared on every resize, so onDrawFrame
	 * never uploads a half-filled or wrongly sized buffer.
	 */
	private boolean frameReady = false;

	private int program;
	private int[] textures = new int[3];
	private FloatBuffer vertexBuf;
	private FloatBuffer texBuf;

	public VideoRenderer(GLSurfaceView view, DisplayMetrics metrics, Context context) {
		this.view = view;
		this.metrics = metrics;
		this.context = context;
		vertexBuf = toBuffer(VERTICES);
		texBuf = toBuffer(TEX_COORDS);
	}

	/** 竖屏按比例显示，横屏铺满 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		view.requestRender();
	}

	public synchronized void setFrameSize(int width, int height) {
		frameWidth = width;
		frameHeight = height;
		// Y takes one byte per pixel, and U and V are subsampled 2×2: 640×480 gives 307200 bytes
		// for Y and 76800 each for U and V. Odd sizes round down.
		yBuf = ByteBuffer.allocateDirect(width * height);
		uBuf = ByteBuffer.allocateDirect(width * height / 4);
		vBuf = ByteBuffer.allocateDirect(width * height / 4);
		frameReady = false;
	}

	/** 送入一帧YUV420p数据并请求绘制 */
	public void updateFrame(byte[] yuv, int width, int height) {
		synchronized (this) {
			// Buffers are reallocated only when the size changes or before the first frame; frames
			// of the same size reuse them.
			if (width != frameWidth || height != frameHeight || yBuf == null) {
				setFrameSize(width, height);
			}
			int ySize = width * height;
			int uvSize = ySize / 4;
			// A full frame is 1.5 bytes per pixel (460800 for 640×480). A null or short array is
			// dropped, which keeps the previous frame, or none if the size has just changed.
			if (yuv == null || yuv.length < ySize + uvSize * 2) {
				return;
			}
			yBuf.clear();
			// position(0) rewinds after the put so glTexImage2D reads the plane from its start.
			yBuf.put(yuv, 0, ySize).position(0);
			uBuf.clear();
			uBuf.put(yuv, ySize, uvSize).position(0);
			vBuf.clear();
			vBuf.put(yuv, ySize + uvSize, uvSize).position(0);
			frameReady = true;
		}
		view.requestRender();
	}

	/** 恢复到未缩放状态 */
	public static void resetZoom() {
		zoomScale = 0.5f;
		zoomEnabled = false;
		zoomLocked = false;
		zooming = false;
		touchReleased = false;
		offsetX = 0;
		offsetY = 0;
		displayScale = 1f;
		panX = 0;
		panY = 0;
		pinchStartScale = -1f;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		// One texture per plane, in the Y, U, V order that uploadPlane's index uses.
		GLES20.glGenTextures(3, textures, 0);
		for (int i = 0; i < 3; i++) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// Linear filtering without mipmaps plus clamp-to-edge is what OpenGL ES 2.0 requires
			// for textures whose sizes are not powers of two, such as 640×480 or its 320×240
			// chroma.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
		// Clears the whole surface to black, which also paints the bars around a letterboxed
		// portrait viewport.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		synchronized (this) {
			if (!frameReady || surfaceWidth == 0 || surfaceHeight == 0) {
				return;
			}
			// Must run before the pan math below, which reads viewportWidth and viewportHeight.
			setViewport();
			float scale = updateZoom();
			GLES20.glUseProgram(program);
			uploadPlane(0, yBuf, frameWidth, frameHeight, "texY");
			uploadPlane(1, uBuf, frameWidth / 2, frameHeight / 2, "texU");
			uploadPlane(2, vBuf, frameWidth / 2, frameHeight / 2, "texV");

			// 拖动量换算成归一化坐标，并限制画面不移出视口
			float tx = 2 * panX / viewportWidth;
			float ty = -2 * panY / viewportHeight;
			// While a zoomed picture is being dragged, the unfinished offset is added on top of
			// the settled pan so the picture follows the finger.
			if (zoomEnabled && zoomLocked) {
				tx += 2 * offsetX / viewportWidth;
				ty -= 2 * offsetY / viewportHeight;
			}
			// The quad spans ±scale, so it can shift at most scale-1 before an edge enters the
			// viewport; at scale 1 the limit is 0 and panning is locked. At scale 2 on a
			// 1000-pixel viewport, panX 600 gives tx 1.2, which clamps to 1.
			float limit = scale - 1f;
			tx = Math.max(-limit, Math.min(limit, tx));
			ty = Math.max(-limit, Math.min(limit, ty));
			GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scale, scale);
			GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uTrans"), tx, ty);

			int pos = GLES20.glGetAttribLocation(program, "aPos");
			GLES20.glEnableVertexAttribArray(pos);
			GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, vertexBuf);
			int tex = GLES20.glGetAttribLocation(program, "aTex");
			GLES20.glEnableVertexAttribArray(tex);
			GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 0, texBuf);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GLES20.glDisableVertexAttribArray(pos);
			GLES20.glDisableVertexAttribArray(tex);
		}
	}

	/**
	 * 根据触摸状态算出本帧的放大倍数；手指抬起时确定缩放和拖动结果，
	 * 并把 zoomScale 写回为 放大倍数/2（0.5即未放大）
	 */
	private float updateZoom() {
		float scale = displayScale;
		if (zooming) {
			// The first frame of a pinch records the starting scale; zoomScale is a ratio to the
			// pinch start, so it multiplies that value.
			if (pinchStartScale < 0) {
				pinchStartScale = displayScale;
			}
			// For example, settled at 2 with fingers spread 1.5 times gives 3, while a ratio of 3
			// would give 6 and is clamped to MAX_SCALE 4.
			scale = clampScale(pinchStartScale * zoomScale);
		}
		if (touchReleased) {
			touchReleased = false;
			// Only a pinch commits a new scale; releasing a plain drag keeps displayScale.
			if (pinchStartScale >= 0) {
				displayScale = scale;
				pinchStartScale = -1f;
			}
			if (zoomLocked) {
				// Pixel form of the limit onDrawFrame applies: scale 3 on a 1000-pixel-wide
				// viewport allows panX up to ±1000.
				float limitX = (displayScale - 1f) * viewportWidth / 2f;
				float limitY = (displayScale - 1f) * viewportHeight / 2f;
				panX = Math.max(-limitX, Math.min(limitX, panX + offsetX));
				panY = Math.max(-limitY, Math.min(limitY, panY + offsetY));
			}
			offsetX = 0;
			offsetY = 0;
			zooming = false;
			zoomLocked = false;
			// Settling at or below 1 snaps back to the unzoomed, centred picture.
			if (displayScale <= 1f) {
				displayScale = 1f;
				panX = 0;
				panY = 0;
			}
			scale = displayScale;
			// Writes zoomScale back as displayScale/2, so 0.5 means unzoomed, as in resetZoom.
			zoomScale = displayScale / 2f;
		}
		return scale;
	}

	private static float clampScale(float s) {
		return Math.max(1f, Math.min(MAX_SCALE, s));
	}

	private int viewportWidth;
	private int viewportHeight;

	/** 竖屏时按视频宽高比居中，横屏时铺满 */
	private void setViewport() {
		viewportWidth = surfaceWidth;
		viewportHeight = surfaceHeight;
		// In landscape, or before the frame size is known, the whole surface is used.
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && frameWidth > 0 && frameHeight > 0) {
			// Compares aspect ratios by cross-multiplying ints. For a 1080×1920 portrait surface
			// and a 640×480 frame, 518400 is not above 1228800, so the height becomes 1080*480/640
			// = 810, centred at y (1920-810)/2 = 555.
			if (surfaceWidth * frameHeight > surfaceHeight * frameWidth) {
				viewportWidth = surfaceHeight * frameWidth / frameHeight;
			} else {
				viewportHeight = surfaceWidth * frameHeight / frameWidth;
			}
		}
		GLES20.glViewport((surfaceWidth - viewportWidth) / 2, (surfaceHeight - viewportHeight) / 2,
				viewportWidth, viewportHeight);
	}

	private void uploadPlane(int index, ByteBuffer data, int width, int height, String name) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
		// Plane rows carry no padding, and alignment 1 lets widths that are not multiples of 4,
		// such as 90-pixel chroma rows, upload correctly.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		// Every draw re-uploads the whole plane, which also picks up frame size changes.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
				GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
		// Points the named sampler at texture unit index, the unit made active above.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), index);
	}

	private static int createProgram(String vertexSource, String fragmentSource) {
		int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		int p = GLES20.glCreateProgram();
		GLES20.glAttachShader(p, vs);
		GLES20.glAttachShader(p, fs);
		GLES20.glLinkProgram(p);
		return p;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/**
	 * The vertex arrays are passed from client memory, so they live in direct buffers in native
	 * byte order; position(0) rewinds them after the put.
	 */
	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}
}
