/*
 * QR scanner. The camera is opened in onResume and released in onPause, and the preview starts
 * once both camera and surface exist. Each preview frame is decoded with ZXing until one succeeds,
 * which stops the preview and shows the decoded text.
 */
package tsou.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import tsou.lib.R;

/**
 * The scan screen: shows the camera's preview and decodes its frames until one holds a QR code,
 * then stops the preview and shows the code's text.
 */
public class MipcaActivityCapture extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private Camera mCamera;
	private SurfaceHolder mHolder;
	private TextView mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		mResult = (TextView) findViewById(R.id.scanResult);
		((SurfaceView) findViewById(R.id.previewView)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera = Camera.open();
		mCamera.setPreviewCallback(this);
		// Also called from surfaceCreated, because either may happen first; startPreview waits
		// until both exist.
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before release so no frame reaches a released camera.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	private void startPreview() {
		if (mCamera != null && mHolder != null) {
			try {
				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();
			} catch (IOException e) {
				// A preview display that cannot be set shows the no-camera message.
				mResult.setText(R.string.scan_no_camera);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later startPreview does not use a destroyed surface.
		mHolder = null;
	}

	/** Decodes an NV21 frame's luminance; a frame without a code leaves the scan going. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The first width times height bytes of an NV21 frame are the luminance plane; the crop is
		// the whole frame, not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Stops further frames; scanning starts again only at the next onResume.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			mResult.setText(result.getText());
		} catch (ReaderException e) {
			// no code in this frame: wait for the next
		}
	}
}
