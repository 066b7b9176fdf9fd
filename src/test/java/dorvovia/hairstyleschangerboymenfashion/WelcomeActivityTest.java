/*
 * Starts WelcomeActivity from the launcher intent the manifest declares and checks each button. It
 * covers startwork with and without the camera permission, and the permission answer, including
 * denial and an interrupted request. It also covers mywork, the play choice dialog with its three
 * buttons, the privacy policy dialog, and back. Started activities are read from Robolectric's
 * queue of started intents.
 */
package dorvovia.hairstyleschangerboymenfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private WelcomeActivity welcome;

    @Before
    public void startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dorvovia.hairstyleschangerboymenfashion");
        // Fails when the manifest's launcher activity is not WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
    }

    private String nextStarted() {
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startworkWithCameraGrantedOpensPhotoPick() {
        // With the camera already granted, startwork is expected to go straight to FrontActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        welcome.findViewById(R.id.startwork).performClick();
        assertEquals(FrontActivity.class.getName(), nextStarted());
    }

    @Test
    public void startworkAsksPermissionsThenGrantedOpensPhotoPick() {
        welcome.findViewById(R.id.startwork).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // Without a grant, startwork is expected to ask for three permissions under request code
        // 1002, camera first; the answer is then fed back by hand.
        assertEquals(1002, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(3, request.requestedPermissions.length);

        welcome.onRequestPermissionsResult(1002, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        assertEquals(FrontActivity.class.getName(), nextStarted());
    }

    @Test
    public void deniedCameraShowsToastAndClosesWelcome() {
        welcome.findViewById(R.id.startwork).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        welcome.onRequestPermissionsResult(1002, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission denied...", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void interruptedPermissionRequestIsTakenAsDenied() {
        welcome.findViewById(R.id.startwork).performClick();
        // Empty arrays are what Android delivers when a permission request is interrupted; they
        // are expected to count as a denial.
        welcome.onRequestPermissionsResult(1002, new String[0], new int[0]);
        assertEquals("Permission denied...", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void myworkOpensSavedWorks() {
        welcome.findViewById(R.id.mywork).performClick();
        assertEquals(DisplayGalleryActivity.class.getName(), nextStarted());
    }

    private Dialog openChoiceDialog() {
        welcome.findViewById(R.id.play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void playChoiceDialogClosesOrOpensStorePage() {
        Dialog dialog = openChoiceDialog();
        // Back is expected to leave the dialog open, so it closes only through its buttons;
        // btn_preview and img_cancel_dialog just dismiss it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_preview).performClick();
        assertFalse(dialog.isShowing());

        dialog = openChoiceDialog();
        dialog.findViewById(R.id.img_cancel_dialog).performClick();
        assertFalse(dialog.isShowing());

        dialog = openChoiceDialog();
        // btn_delete is expected to dismiss the dialog and open the developer's store page with
        // ACTION_VIEW.
        dialog.findViewById(R.id.btn_delete).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                store.getData().toString());
    }

    @Test
    public void privacyPolicyShowsRenderedHtmlUntilOkey() {
        welcome.findViewById(R.id.btn_polict).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must start with the policy title and hold no paragraph tag, which shows the
        // HTML was rendered to text rather than shown raw.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.startsWith("PRIVACY POLICY"));
        assertFalse(message.contains("<p>"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismiss from the positive button goes through the main looper, so it is run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesWelcome() {
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }
}
