/*
 * Reads a UPI QR code either from the live camera view or from a picked gallery image, then passes
 * the decoded text to TW_ValidateUpiAsync. onUpiValidated handles the server's answer: a valid
 * payee goes to the pay form and this screen closes, while a rejected one shows the server message
 * and arms the camera for one more decode. The camera view is resumed and paused with the
 * activity. The torch state lives only in isTorchOn.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.task.wallet.instant.payout.AsyncClass.TW_ValidateUpiAsync;
import app.task.wallet.instant.payout.Model.TW_GiveawayGiftModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.InputStream;

/**
 * Scanner of Scan & Pay: reads a UPI QR code from the camera preview or from a picked image and
 * has the server check it (TW_ValidateUpiAsync). A valid payee opens the pay form of
 * TW_ScanAndPayActivity with the payee and the payment limits.
 */
public class TW_ScanActivity extends AppCompatActivity {
    /**
     * Request code that ties the gallery pick to onActivityResult; results carrying any other code
     * are ignored there.
     */
    public static final int PICK_IMAGE = 333;
    public DecoratedBarcodeView barcodeView;
    /**
     * Flipped on each tap of the flash button. It starts false and is not kept if the activity is
     * recreated.
     */
    public boolean isTorchOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        TW_CommonMethodsUtils.setupActivity(this);

        barcodeView = findViewById(R.id.container);
        // decodeSingle stops after one result, so the camera sends at most one code to the server
        // each time it is armed.
        barcodeView.decodeSingle(result -> new TW_ValidateUpiAsync(this, result.getText()));

        findViewById(R.id.flash).setOnClickListener(v -> {
            // The flag flips before the check, so the first tap turns the torch on and the second
            // turns it off.
            isTorchOn = !isTorchOn;
            if (isTorchOn) {
                barcodeView.setTorchOn();
            } else {
                barcodeView.setTorchOff();
            }
        });
        // ACTION_PICK with an image MIME type lets the user choose a picture; the choice comes
        // back to onActivityResult under PICK_IMAGE.
        findViewById(R.id.gallery).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.ivback).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera preview runs only while the activity is in the foreground, paired with the
        // pause below.
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * A picked image is decoded here the way the camera frames are: its pixels as luminance, then
     * the QR reader.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI ends here silently,
        // with no toast.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the input stream whether decoding succeeds or throws.
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data that is not a picture; the next line then throws,
            // and the catch shows the toast.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // One ARGB int per pixel, row by row. Example: a 1080 x 1920 image needs 2,073,600
            // ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // HybridBinarizer turns the luminance into black and white for the reader.
            // QRCodeReader throws when no readable code is present, and that exception lands in
            // the catch below.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            new TW_ValidateUpiAsync(this, text);
        } catch (Exception e) {
            e.printStackTrace();
            TW_CommonMethodsUtils.showToast(this, "No QR code found in this image");
        }
    }

    /**
     * Status "1": the server's payee and limits go to the pay form as its extras (the amounts as
     * ints). Otherwise its message shows and the camera scans again.
     */
    public void onUpiValidated(TW_GiveawayGiftModel model) {
        // Only the exact status "1" counts as valid; any other value, including an empty one,
        // takes the alert branch.
        if (model.getStatus().equals("1")) {
            startActivity(new Intent(this, TW_ScanAndPayActivity.class)
                    .putExtra("upiId", model.getUpiId())
                    .putExtra("name", model.getName())
                    .putExtra("upiImage", model.getUpiImage())
                    .putExtra("homeNote", model.getHomeNote())
                    .putExtra("charges", model.getCharges())
                    .putExtra("minPayAmount", model.getMinPayAmount())
                    .putExtra("paymentAmount", model.getPaymentAmount())
                    .putExtra("minPayAmountForCharges", model.getMinPayAmountForCharges()));
            // Closing the scanner means Back from the pay form skips past this screen.
            finish();
        } else {
            TW_CommonMethodsUtils.showAlertDialog(this, getString(R.string.app_name), model.getMessage(), false);
            // Re-arms the single decode so the user can scan another code after the rejected one.
            barcodeView.decodeSingle(result -> new TW_ValidateUpiAsync(this, result.getText()));
        }
    }
}
