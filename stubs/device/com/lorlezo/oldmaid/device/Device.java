// The device stand-in (see ../shared/DEVICE.md and the README): it does the phone's part for
// OldMaidActivity under Robolectric, and nothing of the game's. It starts the activity on an
// 800x480 landscape screen, runs a GL thread that calls the GameView's renderer with a GL11 that
// draws nothing, delivers taps, the back key and the dialogs' buttons, and prints what a person
// would see after each command.
package com.lorlezo.oldmaid.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlezo.oldmaid.OldMaidActivity;
import com.lorlezo.oldmaid.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class Device {
	private static final AtomicInteger threads = new AtomicInteger();

	public final ActivityController<OldMaidActivity> controller;
	public final OldMaidActivity activity;
	private final View gameView;
	private final GLSurfaceView.Renderer renderer;
	private final GlThread glThread;
	private final List<String> printed = new ArrayList<String>();

	private final File dataDir;
	private final ReentrantLock frame = new ReentrantLock(true);
	private long clock = System.currentTimeMillis();

	private Device(File dataDir) throws Exception {
		this.dataDir = dataDir;
		// The app's own log goes to standard output, as it happens.
		ShadowLog.stream = new PrintStream(new OutputStream() {
			private final StringBuilder line = new StringBuilder();

			@Override
			public synchronized void write(int b) {
				if (b != '\n') {
					line.append((char) b);
					return;
				}
				if (line.indexOf("/OldMaid: ") >= 0) {
					System.out.println(line);
				}
				line.setLength(0);
			}
		}, true);
		copy(dataDir, RuntimeEnvironment.getApplication().getFilesDir());
		controller = Robolectric.buildActivity(OldMaidActivity.class).setup();
		activity = controller.get();
		gameView = activity.findViewById(R.id.gameview);
		renderer = (GLSurfaceView.Renderer) field(gameView, "renderer");
		glThread = new GlThread();
		glThread.start();
		settle();
	}

	/**
	 * Starts the activity as Android does, with a default uncaught-exception handler that prints
	 * the exception and ends the run with a non-zero exit, as Android's does. The app's files are
	 * kept in dataDir from one run to the next, as on a phone; null keeps none.
	 */
	public static Device start(File dataDir) throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			System.out.println("FATAL EXCEPTION: " + thread.getName());
			e.printStackTrace(System.out);
			System.out.flush();
			Runtime.getRuntime().halt(1);
		});
		return new Device(dataDir);
	}

	/** Runs one command and returns the lines it printed. */
	public List<String> run(String command) throws Exception {
		printed.clear();
		String[] words = command.trim().split(" ", 2);
		switch (words[0]) {
		case "tap": {
			String[] xy = words[1].trim().split("\\s+");
			float x = Float.parseFloat(xy[0]);
			float y = Float.parseFloat(xy[1]);
			long now = SystemClock.uptimeMillis();
			gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			gameView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			break;
		}
		case "back":
			// Calls onBackPressed directly, so onKeyDown and onKeyUp never see the back key,
			// unlike a real press, which passes through them first.
			activity.onBackPressed();
			break;
		case "wait":
			idle(Long.parseLong(words[1].trim()));
			break;
		case "type": {
			AlertDialog dialog = openDialog();
			if (dialog != null) {
				EditText field = editText(dialog.getWindow().getDecorView());
				if (words.length > 1 && field != null) {
					field.setText(words[1]);
				}
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			break;
		}
		case "cancel": {
			AlertDialog dialog = openDialog();
			if (dialog != null) {
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			}
			break;
		}
		case "stop":
			controller.pause().stop();
			glThread.pause(true);
			File settings = new File(activity.getFilesDir(), "settings.xml");
			print(settings.exists() ? new String(Files.readAllBytes(settings.toPath())) : "no settings.xml");
			break;
		case "start":
			glThread.pause(false);
			controller.restart().resume();
			break;
		default:
			print("unknown command: " + command);
		}
		settle();
		report();
		return new ArrayList<String>(printed);
	}

	/** Whether Android was asked to end the process. */
	public boolean killed() {
		return ShadowProcess.wasKilled(Process.myPid());
	}

	/** Ends the activity as Android does when the app goes away. */
	public void end() throws IOException {
		glThread.quit();
		if (!activity.isDestroyed() && !killed()) {
			controller.pause().stop().destroy();
		}
		copy(activity.getFilesDir(), dataDir);
	}

	private static void copy(File from, File to) throws IOException {
		if (from == null || to == null || !from.isDirectory()) {
			return;
		}
		to.mkdirs();
		for (File file : from.listFiles()) {
			if (file.isFile()) {
				Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Lets the game run for the given milliseconds, idling the main looper meanwhile. */
	public void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(10);
			// the main looper's clock moves on as much as the real one did
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
		} while (clock < end);
	}

	/** The screen the renderer shows now, or null before it has set up. */
	public Object currentScreen() throws Exception {
		frame.lock();
		try {
			return field(renderer, "currentScreen");
		} finally {
			frame.unlock();
		}
	}

	/** The current screen's class name and its own status field, or "none" before the renderer has set up. */
	public String screen() throws Exception {
		frame.lock();
		try {
			Object screen = currentScreen();
			return screen == null ? "none" : screen.getClass().getSimpleName() + " " + field(screen, "status");
		} finally {
			frame.unlock();
		}
	}

	/** Lets the game draw two frames, so that it has seen the last command, then runs the main thread's messages. */
	private void settle() throws InterruptedException {
		long target = glThread.frames.get() + 2;
		long end = System.currentTimeMillis() + 2000;
		while (glThread.frames.get() < target && glThread.drawing() && System.currentTimeMillis() < end) {
			idle(10);
		}
		idle(10);
	}

	private void report() throws Exception {
		print("screen " + screen());
		AlertDialog dialog = openDialog();
		if (dialog != null) {
			print("dialog " + shadowOf(dialog).getTitle());
		}
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			Intent shown = inner != null ? inner : intent;
			print("intent " + intent.getAction() + " "
					+ (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
		}
		if (activity.isFinishing()) {
			print("finished");
		}
	}

	private void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	private static AlertDialog openDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = editText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The value of a field of the owner's class, or of the nearest superclass that declares it. */
	public static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** A GL11 that draws nothing: every call returns at once, and glGenTextures hands out fresh ids. */
	public static GL11 gl() {
		AtomicInteger ids = new AtomicInteger();
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glGenTextures":
				// Only the int[] form fills in names; the IntBuffer form leaves the buffer as it
				// was, unlike OpenGL ES, which writes the new names into it.
				if (args[1] instanceof int[]) {
					for (int i = 0; i < (Integer) args[0]; i++) {
						((int[]) args[1])[(Integer) args[2] + i] = ids.incrementAndGet();
					}
				}
				return null;
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			case "toString":
				return "GL11 stand-in";
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) {
				return false;
			} else if (type == int.class) {
				return 0;
			} else if (type == float.class) {
				return 0f;
			}
			// Every other call gives null, false or zero and fills no array, so glGetString yields
			// null and glGetIntegerv leaves its array unchanged, unlike OpenGL ES.
			return null;
		});
	}

	/** The thread that GLSurfaceView would run: it calls the renderer until the activity is stopped. */
	private class GlThread extends Thread {
		final AtomicInteger frames = new AtomicInteger();
		private volatile boolean paused;
		private volatile boolean quit;

		GlThread() {
			super("GLThread " + (threads.incrementAndGet() + 100));
		}

		boolean drawing() {
			return isAlive() && !paused;
		}

		void pause(boolean pause) {
			frame.lock();
			paused = pause;
			frame.unlock();
		}

		void quit() {
			quit = true;
			try {
				join(2000);
			} catch (InterruptedException e) {
				// ends anyway
			}
		}

		@Override
		public void run() {
			GL11 gl = gl();
			boolean surface = false;
			while (!quit) {
				frame.lock();
				try {
					if (!paused) {
						if (!surface) {
							// The EGLConfig is null here, where GLSurfaceView passes the config it
							// chose.
							renderer.onSurfaceCreated(gl, null);
							// Always 800x480, where GLSurfaceView passes the surface's own size.
							renderer.onSurfaceChanged(gl, 800, 480);
							surface = true;
						}
						renderer.onDrawFrame(gl);
						frames.incrementAndGet();
					} else {
						surface = false;
					}
				} finally {
					frame.unlock();
				}
				if (paused) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}
}
