/*
 * Robolectric tests that launch the app through its launcher intent and open lessons from its
 * list. They check the title, step images, progress, the background switch, drag and pinch, and
 * the exit dialog. Each test gets a fresh MainActivity from startApp, and openLesson builds an
 * ImageActivity from the Intent the list click started. Image checks compare one pixel of the
 * shown bitmap with the same pixel decoded from the asset. openAssetStreams reads AssetManager's
 * private reference count to show that loading rows or steps leaves no stream open.
 */
package ledy.rays.howtodrawmortalcombat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonAppTest {
	MainActivity main;

	@Before
	public void startApp() {
		// Asking the package manager for the launch intent also checks that the manifest makes
		// MainActivity the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ledy.rays.howtodrawmortalcombat2");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	ImageActivity openLesson(int position) {
		// No row view is passed, and the position doubles as the item id.
		main.getListView().performItemClick(null, position, position);
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
		// activity this click started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ImageActivity.class, intent).setup().visible().get();
	}

	int shownColour(ImageActivity lesson) {
		// Samples pixel (1,1), so the drawable must be a BitmapDrawable at least 2 by 2 pixels.
		return ((BitmapDrawable) lesson.imageView.getDrawable()).getBitmap().getPixel(1, 1);
	}

	int assetColour(String file) throws Exception {
		try (InputStream in = main.getAssets().open(file)) {
			return BitmapFactory.decodeStream(in).getPixel(1, 1);
		}
	}

	/** Asset streams the app holds open: AssetManager counts each until it is closed. */
	static int openAssetStreams(Context context) throws Exception {
		// getDeclaredField throws NoSuchFieldException if the framework Robolectric loads has no
		// such field.
		Field refs = AssetManager.class.getDeclaredField("mNumRefs");
		refs.setAccessible(true);
		return refs.getInt(context.getAssets());
	}

	@Test
	public void listShowsEachLessonWithStepsAndThumbnail() throws Exception {
		ListView list = main.getListView();
		assertEquals(3, list.getAdapter().getCount());
		int open = openAssetStreams(main);
		View row = list.getAdapter().getView(1, null, list);
		// An unchanged count means getView closed the thumbnail stream it opened.
		assertEquals(open, openAssetStreams(main));
		assertEquals("Warrior", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("4", ((TextView) row.findViewById(R.id.tv_qos)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
	}

	@Test
	public void tappedLessonOpensWithTitleFirstStepAndProgress() throws Exception {
		ImageActivity lesson = openLesson(1);
		// The double space is part of the expected title.
		assertEquals("Lesson  Warrior", lesson.getActionBar().getTitle().toString());
		assertEquals(assetColour("Warrior1.gif"), shownColour(lesson));
		// Progress counts steps from 1, with the maximum equal to the lesson's step count, 4 for
		// Warrior.
		assertEquals(1, lesson.progressBar.getProgress());
		assertEquals(4, lesson.progressBar.getMax());
	}

	@Test
	public void nextAndPrevChangeStep() throws Exception {
		ImageActivity lesson = openLesson(1);
		int open = openAssetStreams(lesson);
		lesson.btnNext.performClick();
		assertEquals(assetColour("Warrior2.gif"), shownColour(lesson));
		assertEquals(2, lesson.progressBar.getProgress());
		lesson.btnPrev.performClick();
		assertEquals(assetColour("Warrior1.gif"), shownColour(lesson));
		assertEquals(1, lesson.progressBar.getProgress());
		assertEquals(open, openAssetStreams(lesson));
		assertFalse(lesson.isFinishing());
	}

	@Test
	public void prevAtFirstStepClosesLesson() {
		ImageActivity lesson = openLesson(0);
		lesson.btnPrev.performClick();
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void nextAtLastStepClosesLesson() {
		ImageActivity lesson = openLesson(2);
		lesson.btnNext.performClick();
		// From step 1 the first Next reaches step 2, the last of this lesson, and only the second
		// Next finishes.
		assertFalse(lesson.isFinishing());
		lesson.btnNext.performClick();
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void missingStepImageKeepsThePreviousOne() {
		// Built by hand with three steps for Monk, whose third step image is expected to be
		// absent. Progress still moves to 3 while the step-2 drawable stays.
		Intent intent = new Intent(main, ImageActivity.class).putExtra("lessonImgName", "Monk")
				.putExtra("lessonName", "Monk").putExtra("numberOfSteps", 3);
		ImageActivity lesson = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		lesson.btnNext.performClick();
		Drawable second = lesson.imageView.getDrawable();
		lesson.btnNext.performClick();
		assertSame(second, lesson.imageView.getDrawable());
		assertEquals(3, lesson.progressBar.getProgress());
	}

	@Test
	public void switchSetsBackground() {
		ImageActivity lesson = openLesson(0);
		// A checked switch gives a plain white ColorDrawable, and an unchecked one gives the
		// R.drawable.bg bitmap.
		assertEquals(Color.WHITE, ((ColorDrawable) lesson.imageView.getBackground()).getColor());
		lesson.switcher.setChecked(false);
		assertEquals(BitmapFactory.decodeResource(lesson.getResources(), R.drawable.bg).getPixel(1, 1),
				((BitmapDrawable) lesson.imageView.getBackground()).getBitmap().getPixel(1, 1));
		lesson.switcher.setChecked(true);
		assertEquals(Color.WHITE, ((ColorDrawable) lesson.imageView.getBackground()).getColor());
	}

	static MotionEvent touch(int action, float... xy) {
		// Coordinates come in x,y pairs, and an odd trailing value is dropped by the integer
		// division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int p = 0; p < count; p++) {
			properties[p] = new MotionEvent.PointerProperties();
			// Ids run 0 to count-1, so each pointer's index equals its id.
			properties[p].id = p;
			coords[p] = new MotionEvent.PointerCoords();
			coords[p].x = xy[2 * p];
			coords[p].y = xy[2 * p + 1];
		}
		// Down and event times are zero and the precisions are 1. Meta state, buttons, device,
		// edge flags, source and flags are all zero.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragMovesAndPinchZoomsTheImage() {
		ImageView image = openLesson(0).imageView;
		// The expected matrix starts from the fitted matrix, which ACTION_DOWN copies before
		// switching to MATRIX scale type.
		Matrix expected = new Matrix(image.getImageMatrix());
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 50));
		// The drag from (10,10) to (30,50) gives a translation of (20,40).
		expected.postTranslate(20, 40);
		assertEquals(expected, image.getImageMatrix());

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Pointer index 1 is encoded into the action. The fingers are 100 apart, so the midpoint
		// is (150,100).
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		// Spreading to 200 apart gives scale 2 about (150,100). It is applied after the earlier
		// translation, because savedMatrix already holds the dragged matrix.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		expected.postScale(2, 2, 150, 100);
		assertEquals(expected, image.getImageMatrix());
	}

	@Test
	public void backShowsExitDialogWhoseButtonClosesTheApp() {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Close the app?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button's handler runs through a posted message, so the looper must idle
		// before checking that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
