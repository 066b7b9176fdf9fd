/*
 * This is the editing screen. A photo fills rImage and a movable overlay image sits in
 * multiTouchView. The lips array names asset files: their "lipsthumb/" copies fill a grid that
 * eyelist toggles inside mainFrame, and picking a cell loads the "lips/" copy of the same name
 * into the overlay. Save and share both capture mainFrame's drawing cache as a JPEG, written to a
 * folder on external storage or, failing that, in the app's files directory. Each sets a flag that
 * onBackPressed checks before it lets the user leave without a prompt.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener {
    static String newFolder = "/HairStyleChangerBoys";
    /**
     * Read once when the class loads, not on each save.
     */
    static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    private GridView gridview;
    private View gridView;
    private RelativeLayout mainFrame;
    public String _location;
    /**
     * Grid positions index straight into this array for both thumbnails and full images, so the
     * order must stay the same for both asset folders.
     */
    String[] lips = {"fl3.png", "fl4.png", "fl5.png", "fl6.png", "fl7.png", "fl8.png",
            "fl9.png", "fl10.png", "fl11.png", "fl12.png", "fl13.png", "fl14.png", "fl15.png", "fl16.png", "fl17.png",
            "fl18.png", "fl19.png", "fl20.png", "fl21.png", "fl22.png", "fl23.png", "fl24.png", "fl25.png",
            "fl26.png", "fl28.png", "fl29.png", "fl30.png",
            "fl31.png", "fl32.png", "fl33.png", "fl34.png"};


    ImageButton eyelist;
    ImageButton savework;
    ImageButton sharework;
    InterstitialAd interstitialAds;

    AdRequest adRequest;


    MultiTouchView multiTouchView;
    /**
     * These flags are only ever set to true, so once both are set, every later back press exits at
     * once.
     */
    Boolean hasSaved = false;
    Boolean hasShared = false;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The banner is built in code and added to adlayout only when online. The interstitial is
        // requested in every case.
        if (isNetworkAvailable()) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
            AdView adview = new AdView(MainActivity.this);
            adview.setAdSize(AdSize.BANNER);
            adview.setAdUnitId(getString(R.string.admob_banner));
            AdRequest banner = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            adview.loadAd(banner);
            layout.addView(adview);
        }
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.admob_intersitials));

        adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);

        Bitmap[] effectbitmap = new Bitmap[lips.length];
        // If any asset fails to open, the loop stops there and the remaining slots stay null when
        // the array reaches EffectImageAdapter.
        try {
            for (int i = 0; i < lips.length; i++)
                effectbitmap[i] = getBitmapFromAsset("lipsthumb/" + lips[i]);
        } catch (IOException ae) {
            ae.printStackTrace();
        }
        LayoutInflater li = (LayoutInflater) this.getBaseContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the grid stays detached until eyelist adds it. The same view
        // object is added and removed on each toggle.
        gridView = li.inflate(R.layout.effectgrid, null);
        gridview = (GridView) gridView.findViewById(R.id.grideffect);
        gridview.setAdapter(new EffectImageAdapter(this, effectbitmap));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is closed first, then the full-size image with the same file name as
                // the tapped thumbnail is loaded into the overlay, and the view is redrawn.
                mainFrame.removeView(gridView);
                try {
                    multiTouchView.mPinchWidget.setImage(getBitmapFromAsset("lips/" + lips[position]));
                    multiTouchView.invalidate();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        eyelist = (ImageButton) findViewById(R.id.openeyesList);
        eyelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // grideffect is found under mainFrame only while gridView is attached, so this
                // lookup tells whether the grid is open.
                if (mainFrame.findViewById(R.id.grideffect) == null)
                    mainFrame.addView(gridView);
                else
                    mainFrame.removeView(gridView);
            }
        });

        savework = (ImageButton) findViewById(R.id.savework);
        savework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // hasSaved becomes true only when saveImage returns without throwing. The
                // interstitial is shown whether or not the save worked.
                try {
                    saveImage();
                    hasSaved = true;
                } catch (IOException e) {
                }

                interstitialAds.show();
            }
        });


        sharework = (ImageButton) findViewById(R.id.sharework);
        sharework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The folder is chosen the same way as in saveImage: external storage when
                // mounted, otherwise the app's files directory.
                if (isSdPresent()) {
                    File f = new File(extStorageDirectory + newFolder);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    _location = extStorageDirectory + newFolder;
                } else {
                    try {
                        File f = new File(getFilesDir() + newFolder);
                        if (!f.exists()) {
                            f.mkdir();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    _location = getFilesDir() + newFolder;
                }


                // The name is fixed, so each share overwrites the previous temporary image.
                File imgFile = new File(_location + "/" + "temp" + ".JPEG");
                try {
                    FileOutputStream fOut = new FileOutputStream(imgFile);
                    // The cache bitmap is copied before the cache is turned off, so the copy is
                    // still valid when it is compressed.
                    mainFrame.setDrawingCacheEnabled(true);
                    Bitmap drawnBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
                    mainFrame.setDrawingCacheEnabled(false);
                    // Quality 100 means the highest JPEG quality.
                    drawnBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                    fOut.close();
                    Toast.makeText(
                            MainActivity.this,
                            "Temp saved for share",
                            Toast.LENGTH_LONG).show();

                } catch (IOException ex) {
                    Toast.makeText(
                            MainActivity.this,
                            "Error",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // The share intent is sent, and hasShared set, only once the file is written.
                Uri uri = Uri.fromFile(imgFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Look it. " + "\n" + "https://play.google.com/store/apps/details?id=dorvovia.hairstyleschangerboymenfashion");
                startActivity(Intent.createChooser(shareIntent, "Share image using ..."));
                hasShared = true;
            }
        });


        ImageView rImageView = (ImageView) this.findViewById(R.id.rImage);

        // rImage shows whatever global.bitmap holds when the activity is created.
        rImageView.setImageBitmap(global.bitmap);


        multiTouchView = (MultiTouchView) findViewById(R.id.canvas_view);
        Drawable d = getResources().getDrawable(R.drawable.fl20);
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // The overlay starts with the fl20 drawable. Grid picks later replace it through
        // mPinchWidget.setImage.
        multiTouchView.setPinchWidget(b);


    }

    @Override
    public void onClick(View arg0) {
    }

    public static boolean isSdPresent() {
        // Returns true only for MEDIA_MOUNTED, so a read-only mount counts as absent.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    public void saveImage() throws IOException {
        if (isSdPresent()) {
            File f = new File(extStorageDirectory + newFolder);
            if (!f.exists()) {
                f.mkdirs();
            }
            _location = extStorageDirectory + newFolder;
        } else {
            try {
                // The files directory already exists, so mkdir for one level is enough here.
                File f = new File(getFilesDir() + newFolder);
                if (!f.exists()) {
                    f.mkdir();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            _location = getFilesDir() + newFolder;
        }
        Calendar c = Calendar.getInstance();
        // The name is built from the year, abbreviated month, day, unpadded hour, minutes and
        // seconds. Two saves within the same second produce the same name, and the second replaces
        // the first.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
        String formattedDate = df.format(c.getTime());

        File imgFile = new File(_location + "/" + formattedDate + ".JPEG");
        try {
            // The capture steps match the share handler's, but the file gets a timestamped name.
            FileOutputStream fOut = new FileOutputStream(imgFile);
            mainFrame.setDrawingCacheEnabled(true);
            Bitmap drawnBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
            mainFrame.setDrawingCacheEnabled(false);
            drawnBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            fOut.close();
            Toast.makeText(
                    MainActivity.this,
                    "Successfully saved",
                    Toast.LENGTH_LONG).show();


        } catch (FileNotFoundException e) {
            // After the error toast the exception is rethrown so the caller leaves hasSaved
            // unchanged. Other IOExceptions, such as from close, propagate without a toast.
            Toast.makeText(
                    MainActivity.this,
                    "Error",
                    Toast.LENGTH_LONG).show();
            throw e;
        }

    }

    /**
     * type 1 mirrors top to bottom, type 2 mirrors left to right, and any other value returns
     * null. The new bitmap keeps the source size and is filtered.
     */
    public Bitmap flipImage(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // if vertical
        if (type == 1) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);

        }
        // if horizonal
        else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true);
    }


    /**
     * The path is relative to the assets root. decodeStream returns null when the data is not a
     * decodable image.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // The activity closes straight away only after both a save and a share have succeeded at
        // least once.
        if (hasSaved && hasShared) {
            Toast.makeText(this, "Good Work", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setTitle("Please Confirm");
            String msg = "";
            // The later checks override the earlier ones. Only unsaved gives the save message,
            // only unshared gives the share message, and both together give the combined message.
            if (!hasSaved) {
                msg = getString(R.string.save);
            }
            if (!hasShared) {
                msg = getString(R.string.share);
            }
            if (!hasSaved && !hasShared) {
                msg = getString(R.string.saveshare);
            }
            alertDialogBuilder.setMessage(msg);
            // "Yes" finishes the activity without saving. "No" has no listener and just dismisses
            // the dialog.
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.show();
        }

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

}
