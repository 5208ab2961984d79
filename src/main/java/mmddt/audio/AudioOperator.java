/*
 * Records microphone audio as AMR-NB through MediaRecorder to the inherited save path. Its start
 * and stop command strings are registered in the constructor and reached through the base class's
 * doCommand. startRecorder, stopRecorder and the error listener share the recorder and the
 * recording flag. Each failure path releases and nulls the recorder, clears the flag and reports
 * an AudioOperateError ordinal.
 */
package mmddt.audio;

import android.media.MediaRecorder;

import java.io.IOException;

public class AudioOperator extends AudioOperatorBase{
	public static final String OPERATOR_CODE_START = "AudioOperateCode_start"; 
	public static final String OPERATOR_CODE_STOP = "AudioOperateCode_stop"; 
	
	/**
	 * Reporters receive these as ordinals: 0, 1 and 2 in declaration order.
	 */
	public enum AudioOperateError{
		RECORDING_INTERRUPTED,
		IO_INTERRUPTED,
		DEVICE_NOT_SUPPORT_OR_LOW_ANDROID_VERSION
	}
	
	private MediaRecorder mRecorder;
	
	private boolean mIsRecording; 
	
	public AudioOperator(){
		mRecorder = null;	
		mIsRecording = false;
		
		initCommand();
	}
	
	private void initCommand(){
		addCommand(new AudioOperateCommand(OPERATOR_CODE_START){

			@Override
			public void doOperate(String param) {
				startRecorder();		
			}
			
		}).addCommand(new AudioOperateCommand(OPERATOR_CODE_STOP){

			@Override
			public void doOperate(String param) {
				stopRecorder();
			}
			
		});
	}
	
	private void startRecorder(){
		// A start while already recording is ignored.
		if (false == mIsRecording){
			new Thread(new Runnable(){
				
				@Override
				public void run() {
					try {
			            if (mRecorder == null) {
			                mRecorder = new MediaRecorder(); 
			                // MediaRecorder needs source, then output format, then encoder, then
			                // output file, all before prepare; another order throws
			                // IllegalStateException.
			                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
			                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			                mRecorder.setOutputFile(mAudioFileSavePath);
							mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener(){

								@Override
								public void onError(MediaRecorder mr,
										int what, int extra) {
									
									// The flag is cleared first so a later start command can build
									// a new recorder.
									mIsRecording = false;
									
									// stop throws in the error state, so the recorder is only released.
									mRecorder.release();
									mRecorder = null;
									
									if (null != mReporter){
								    	mReporter.report(
								    			AudioOperateError.RECORDING_INTERRUPTED.ordinal(), 
								    			""); 
									}
										
								}
								
							});
							
			                mRecorder.prepare();
			                mRecorder.start();
			                // Set only after start succeeds; both catch branches leave it false and release the recorder.
			                mIsRecording = true;
			            }
			        } catch (IOException e) {
			        	
			        	// prepare failed, for example on an unwritable output path.
			        	if (null != mReporter){
			        		mReporter.report(AudioOperateError.IO_INTERRUPTED.ordinal(), ""); 
			        	}
			        	
			        	mIsRecording = false;
			        	mRecorder.release();
			        	mRecorder = null;
			        	
			        } catch (IllegalStateException e){
			        	
			        	if (null != mReporter){
			        		mReporter.report(AudioOperateError.DEVICE_NOT_SUPPORT_OR_LOW_ANDROID_VERSION.ordinal(), ""); 
			        	} 
			        	mIsRecording = false;
			        	mRecorder.release();
			        	mRecorder = null;
			        }
				}
				
			}).run();
		}			
	}

	/**
	 * Does nothing if no recorder exists. Nulling it afterwards makes the next start build and
	 * configure a fresh one.
	 */
	private void stopRecorder(){
		if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            
            mIsRecording = false;
        }
	}
}
