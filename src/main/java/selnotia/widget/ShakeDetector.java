/*
 * Detects a shake gesture from accelerometer readings and reports it with a vibration and a
 * callback. The constructor takes the sensor and vibrator services from a non-null context, and
 * hands itself to that context if it implements ShakeRegistrar. registerSensors must be called
 * before any events arrive, and unregisterSensors stops them. Each accelerometer event goes to
 * isShaking, whose gravity estimate carries over between calls. Two qualifying readings 150 to 500
 * ms apart fire the listener.
 */
package selnotia.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.Calendar;
import java.util.Random;

public class ShakeDetector implements SensorEventListener{
	public static String TAG = "ShakeSensorUtil-Tag";
	Context ctx = null;
	SensorManager sManager;
	Vibrator vbrator;
	Random ran = new Random();
	ShakeListener listener = null;
    /**
     * Running low-pass gravity estimate per axis, starting at zero, so the first readings after
     * creation are compared against a partly built estimate.
     */
    float[] gravity = {0f,0f,0f};
    /**
     * Time in ms of the last shake candidate; 0 means none is pending, so the next candidate only
     * opens a new window.
     */
    long lastShakeTime = 0;
	/** 
	 * Receives a detected shake.
	 */  
	public interface ShakeListener {  
		public void onShake();  
	} 

	/** 
	 * Implemented by a context that wants to be handed the detector when it is created.
	 */  
	public interface ShakeRegistrar {  
		public void register(ShakeDetector detector);  
	}
	
	public ShakeDetector(Context ctx) { 
		this.ctx = ctx;
		if (this.ctx != null){
			if (ctx instanceof ShakeRegistrar) {  
				((ShakeRegistrar) ctx).register(this);  
			} 
			sManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
			vbrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE); 
		}
	}
	
	/**
	 * Registers the accelerometer at game rate and the gyroscope at normal rate; gyroscope events
	 * reach onSensorChanged but are ignored there. Exceptions, such as a null sManager when the
	 * context was null, are printed and swallowed.
	 */
	public void registerSensors(){
		try{
			sManager.registerListener(
					this, 
					sManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER
							), SensorManager.SENSOR_DELAY_GAME
					);
			sManager.registerListener(
					this, 
					sManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE
							), SensorManager.SENSOR_DELAY_NORMAL
					);
		}catch ( Exception e ){
			e.printStackTrace(); 
		}
	}
	
	public void setShakeListener(ShakeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Throws NullPointerException if the detector was built with a null context, because sManager
	 * is then null.
	 */
	public void unregisterSensors(){
		sManager.unregisterListener(this);
	}
	
	@Override  
	public void onAccuracyChanged(Sensor sensor, int accuracy) {  
		
	}  
	
	@Override  
	public void onSensorChanged(SensorEvent event) {  
		if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ){
			long curTime = Calendar.getInstance().getTimeInMillis();
			boolean flag = isShaking(event.values);
			if ( flag ){
				// a second shake shortly after the first one counts as a shake gesture
				if ( curTime - lastShakeTime <= 500 
						&& curTime - lastShakeTime >= 150 ){
					vbrator.vibrate(500); 
					if (listener != null) {  
						listener.onShake();  
					}
					// Resetting to 0 means a third quick reading starts a new pair instead of
					// firing again.
					lastShakeTime = 0;
				} else if ( curTime - lastShakeTime >= 150 ){
					lastShakeTime = curTime;
				}
			}
		}
	}
	
	// Low-pass filter estimates gravity; the remaining acceleration is compared against a threshold
    boolean isShaking(float[] newValues) {
        float[] deltaValues = {0f,0f,0f};  
        double deltaV = 0;  
        final float alpha = (float) 0.8;  
        // With alpha 0.8, each axis keeps 80% of the previous estimate and blends in 20% of the
        // new reading.
        gravity[0] = alpha * gravity[0] + (1 - alpha) * newValues[0];  
        gravity[1] = alpha * gravity[1] + (1 - alpha) * newValues[1];  
        gravity[2] = alpha * gravity[2] + (1 - alpha) * newValues[2];  
        deltaValues[0] = newValues[0] - gravity[0];  
        deltaValues[1] = newValues[1] - gravity[1];  
        deltaValues[2] = newValues[2] - gravity[2];  
        deltaV = deltaValues[0] * deltaValues[0] + deltaValues[1] * deltaValues[1] + deltaValues[2] * deltaValues[2];  
        // Example: with gravity settled at 9.8 on one axis, a reading of 25 gives gravity
        // 0.8*9.8+0.2*25 = 12.84 and a delta of 12.16, below 20; a lone spike needs about 35
        // (delta 20.16) to pass.
        if (Math.sqrt(deltaV) >= 20) {  
            return true;  
        } else {
        	return false;
        }
    } 
}
