/*
 * Shows a full-size preview of one image file and lets the user share it. The file path arrives in
 * the "prev_image" intent extra. onCreate decodes that file into gallselecimg and loads a banner
 * ad and an interstitial ad. Tapping sharesec shows the interstitial, then opens a share chooser
 * that carries the same file. picPath is the only state that onCreate hands on to onClick.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class GallImgPrev extends Activity implements View.OnClickListener {
    private ImageView gallselecimg = null;
    /**
     * Stays empty when there is no intent; otherwise it takes whatever the extra holds.
     */
    private String picPath = "";
    RelativeLayout sharesec = null;
    InterstitialAd interstitialAds;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.workimageview);

        //set up adview

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());



        // The interstitial is requested at creation, so onClick can only display it if loading has
        // finished by then.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.admob_intersitials));

        adRequest= new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        Intent selectedImage = getIntent();
        if (selectedImage != null) {
            picPath = selectedImage.getStringExtra("prev_image");
        }
        gallselecimg = (ImageView) findViewById(R.id.gallselecimg);
        // decodeFile decodes at full resolution with no sampling. It returns null when the file
        // cannot be decoded, which leaves the view blank.
        Bitmap mBitmap = BitmapFactory.decodeFile(picPath);
        gallselecimg.setImageBitmap(mBitmap);
        sharesec = (RelativeLayout) findViewById(R.id.sharesec);
        sharesec.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The ad is shown first and the chooser started right after it. Subject and text carry the
        // same message, and the stream is picPath as a file URI with a wildcard image type.
        interstitialAds.show();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Change Hair Styles using this app. " + "\n" + "https://play.google.com/store/apps/details?id=dorvovia.hairstyleschangerboymenfashion");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Change Hair Styles using this app. " + "\n" + "https://play.google.com/store/apps/details?id=dorvovia.hairstyleschangerboymenfashion");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picPath)));
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share Picture To ..."));
    }


}
