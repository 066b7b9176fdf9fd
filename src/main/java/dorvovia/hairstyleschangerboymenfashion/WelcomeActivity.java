/*
 * Runs the start screen. It starts the StartApp SDK, loads an AdMob banner and interstitial, and
 * wires four tappable views. The start view opens FrontActivity at once on API 21 and below. On
 * newer versions it does so only once the camera permission is held, or is granted through the
 * request that onRequestPermissionsResult answers. The gallery view shows the interstitial before
 * opening DisplayGalleryActivity, the play view opens a custom dialog with a store link, and the
 * policy button shows HTML text. The StartAppAd built in onCreate gets this activity's pause,
 * resume and back events.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class WelcomeActivity extends Activity implements View.OnClickListener {
    /**
     * Three tappable images, each found and given its own anonymous listener in onCreate.
     */
    ImageView startwork, mywork, play;
    InterstitialAd interstitialAds;
    /**
     * Shared by both ad loads: it is built once for the banner, then replaced by a new request for
     * the interstitial.
     */
    AdRequest adRequest;
    /**
     * Created in onCreate and used by onPause, onResume and onBackPressed, so those callbacks rely
     * on onCreate having already run.
     */
    private StartAppAd startAppAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up before any other StartApp call below, with its two ids read from
        // string resources.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_uid),
                getResources().getString(R.string.startapp_aid), true);
        setContentView(R.layout.welcome_activity);

        StartAppAd.showSlider(this);
        startAppAd = new StartAppAd(this);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        // A new request is built for the interstitial; the banner keeps the request it was already
        // loaded with.
        adRequest = new AdRequest.Builder().build();

        // Loading starts here, once per onCreate; the ad is shown only later, when the gallery
        // view is tapped.
        interstitialAds.loadAd(adRequest);
        startwork = (ImageView) findViewById(R.id.startwork);

        startwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Strictly greater than LOLLIPOP (21): on API 21 the else branch opens
                // FrontActivity with no runtime check, while on API 23 the permission is checked
                // first.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                    // Only CAMERA decides the branch; the two storage permissions are asked for
                    // along with it but are not checked here.
                    if (ActivityCompat.checkSelfPermission(WelcomeActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED){
                        // Request code 1002 must match the case in onRequestPermissionsResult,
                        // which then opens FrontActivity or closes this screen.
                        ActivityCompat.requestPermissions(WelcomeActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ,Manifest.permission.READ_EXTERNAL_STORAGE},1002);

                    }else {
                        Intent intent = new Intent(WelcomeActivity.this, FrontActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so that this launch uses the slide
                        // pair, the same pair used by every navigation in this class.
                        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                    }
                }else {

                    Intent intent = new Intent(WelcomeActivity.this, FrontActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);

                }


            }
        });

        mywork = (ImageView) findViewById(R.id.mywork);

        mywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The interstitial and the gallery launch happen in the same tap; nothing here
                // loads the ad again, so later taps reuse the one load from onCreate.
                interstitialAds.show();
                Intent intent = new Intent(WelcomeActivity.this, DisplayGalleryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);

            }
        });

        play=(ImageView)findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the custom dialog built in showChoiceDialog.
                showChoiceDialog();

            }
        });
       // The button is looked up by its layout id and never kept in a field.
       findViewById(R.id.btn_polict).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               showPrivacyDialog();
           }
       });

    }

    /**
     * Required by the implemented interface but empty, since every view gets its own anonymous
     * listener and this activity is never registered as one.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Passes the lifecycle event on to the StartApp ad object.
        startAppAd.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
    /**
     * Yields true only when an active network exists and reports itself connected; a null active
     * network, as with no connection, yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back event first; super.onBackPressed then finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull  int[] grantResults) {
        // Only request code 1002 is handled; any other code falls out of the switch with no
        // effect.
        switch (requestCode) {
            case 1002: {
                // Only the first result is read, which is CAMERA because of the order in the
                // request array. The storage results are ignored. An empty result array, which
                // Android sends when the request is interrupted, is taken as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, FrontActivity.class));
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);

                } else {
                    Toast.makeText(this, "Permission denied...", Toast.LENGTH_SHORT).show();
                    // On denial this screen is closed rather than left open for another try.
                    finish();

                }
                return;
            }
        }
    }

    private void showPrivacyDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(WelcomeActivity.this);
        // The HTML from policyText is rendered to styled text for the dialog message.
        builder.setMessage(Html.fromHtml(policyText()));
        builder.setPositiveButton("OKEY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }
    private void showChoiceDialog(){
        final  AlertDialog.Builder builder=new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View view = getLayoutInflater().inflate(R.layout.custom_dialog_for_lastpage, null);
        Button preview=(Button)view.findViewById(R.id.btn_preview);
        // The button with id btn_delete is used here as the "more apps" link.
        Button moreApps=(Button)view.findViewById(R.id.btn_delete);
        ImageView imageCancel=(ImageView)view.findViewById(R.id.img_cancel_dialog);


        builder.setView(view);


        // With cancelable off, back presses and outside touches do not close the dialog, so its
        // three views are the only ways to dismiss it.
        builder.setCancelable(false);
        // Kept final so the anonymous listeners below can dismiss this same dialog.
        final AlertDialog dialog=builder.create();
        dialog.show();
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The dialog is dismissed before the store page is opened with ACTION_VIEW; if no
                // app can handle the URI, startActivity throws ActivityNotFoundException.
                Uri uri= Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                Intent goMarket=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(goMarket);

            }
        });
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs after show(), on the window of the dialog just created, to replace its default
        // background with a drawable resource.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_layout_for_dialog);
        if(dialog.isShowing()){

        }else {
            dialog.show();
        }
    }

    private String policyText(){
      return "<h1 align=\"center\">PRIVACY POLICY</h1>\t\t\t\n" +
              "\t<div class=\"entry-content\">\n" +
              "\t\t<p><strong><u>Personal and Sensitive Information: </u></strong></p>\n" +
              "<p>This App is for entertainment. You change/edit your photo using this app. You draw a photo from your mobile phone camera or select a photo from your gallery.</p>\n" +
              "<p>This App does not allow or give access to anyone to use your personal and sensitive data saved in your mobile phone. This app is secure.</p>\n" +
              "<p><strong><br />\n" +
              "<u>Prominent Disclosure Requirement:</u></strong></p>\n" +
              "<p>The Apps\u2019 functionality does not require collecting any data. A user only uses his/her data from mobile phone, saves in his/her own phone\u2019s memory and shares with his/her contacts.</p>\n" +
              "<p>The App treats a user\u2019s phone or contact book data as personal or sensitive user data and complies with the Privacy Policy, Secure Transmission, and Prominent Disclosure requirements.</p>\n" +
              "<p>The app does not handle non-public phone book or contact information.</p>\n" +
              "<p>The app does not contain anti-virus or security functionality.</p>\n" +
              "<p><strong><br />\n" +
              "<u>Device and Network Abuse:</u></strong></p>\n" +
              "<p>This Apps does not  interfere with, disrupt, damage, or access in an unauthorized manner the user\u2019s device, other devices or computers, servers, networks, application programming interfaces (APIs), or services, including but not limited to other apps on the device, any Google service, or an authorized carrier\u2019s network.</p>\n" +
              "<p>This App complies with the default Android system optimization requirements on Google Play.</p>\n" +
              "<p>This App does not block or interfere with another app displaying ads.</p>\n" +
              "<p>This is not a game cheating app that affects the game play of other apps.</p>\n" +
              "<p>This App does not facilitate or provide instructions on how to hack services, software or hardware, or circumvent security protections.</p>\n" +
              "<p>This App does not access or use a service or API in a manner that violates its terms of service.</p>\n" +
              "<p><strong><u>Malicious Behavior:</u></strong></p>\n" +
              "<p>This App does not steal data, secretly monitor or harm users, or are otherwise malicious.</p>\n" +
              "<p><strong><u>Humiliate:</u></strong></p>\n" +
              "<p>The purpose of this app is not to make fun or to hurt anyone.  The user will be responsible if there is any such incident.</p>\n" +
              "<p>This App complies with the User Data policy and fully discloses its functions.</p>";
    }
}
