/*
 * Speex operator whose six registered commands drive a SpeexRecorder and a SpeexPlayer. It also
 * turns speex library notifications into event-handler calls and native callbacks. The recorder is
 * created once and reused, while the player is replaced on every play command. The record time is
 * kept from the most recent record-end message.
 */
package mmddt.audio;

import android.util.Log;

import com.ixdevel.speexlibrary.encoder.SpeexDecoder;
import com.ixdevel.speexlibrary.player.NotificationHandler;
import com.ixdevel.speexlibrary.player.SpeexPlayer;
import com.ixdevel.speexlibrary.player.SpeexRecorder;

public class AudioOperatorSpeex extends AudioOperatorBase {

	public static final class OperatorSpeexCommand {
		public static final String START_RECORD = "speex_start_record";
		public static final String STOP_RECORD = "speex_stop_record";
		
		public static final String PLAY_AUDIO = "speex_play_audio";
		public static final String STOP_PLAY_AUDIO = "speex_stop_play_audio";
		
		public static final String PAUSE_PLAY = "speex_pause_play";
		public static final String RESUME_PLAY = "speex_resume_play";

		public static final String OPERATE_NONE = "speex_operate_none";
	}

	public final class OperateSpeexReportCode {
		public static final int NO_FILE_SPECIFIED = 1;
	}

	private SpeexPlayer mSpxPlayer;
	private SpeexRecorder mSpxRecorder;
	
	private String mPlayingFilePath;

	private int mRecordTime = 0;

	public AudioOperatorSpeex() {
		mSpxPlayer = null;
		mSpxRecorder = null;

		registerCommands();
	}

	public String getCurrentPlayingFilePath(){
		return mPlayingFilePath;
	}
	
	public int getRecordTime(){
		return mRecordTime;
	}
	
	private void registerCommands() {
		addCommand(new AudioOperateCommand(OperatorSpeexCommand.START_RECORD) {

			@Override
			public void doOperate(String param) {
				// Without a save path it reports NO_FILE_SPECIFIED (1) and records nothing.
				if (mAudioFileSavePath == null
						|| mAudioFileSavePath.equals("")) {
					if (mReporter != null) {
						mReporter.report(
								OperateSpeexReportCode.NO_FILE_SPECIFIED, "");
					}
				} else {
					
					// Built once with the path current at that moment, so later
					// setAudioFileSavePath calls do not reach an existing recorder.
					if (null == mSpxRecorder) {
						mSpxRecorder = new SpeexRecorder(mAudioFileSavePath);
					}
					new Thread(mSpxRecorder).start();
					mSpxRecorder.setRecording(true);
				}

			}

		}).addCommand(new AudioOperateCommand(OperatorSpeexCommand.STOP_RECORD) {

			@Override
			public void doOperate(String param) {
				if (null != mSpxRecorder) {
					Log.d("mmddt", "++++++++++++++++++++++");
					// Only the recording flag is cleared; the recorder object is kept and reused
					// by the next start.
					mSpxRecorder.setRecording(false);
				}

			}

		}).addCommand(new AudioOperateCommand(OperatorSpeexCommand.PLAY_AUDIO) {

			@Override
			public void doOperate(String param) {

				// Any current player is stopped and dropped first, so at most one is held at a
				// time.
				if (null != mSpxPlayer) {
					mSpxPlayer.stopPlay();
					mSpxPlayer = null;
				}

				// The parameter is the file to play, remembered for getCurrentPlayingFilePath.
				mPlayingFilePath = param;
				mSpxPlayer = new SpeexPlayer(
						mPlayingFilePath);
				mSpxPlayer.startPlay();
			}

		}).addCommand(new AudioOperateCommand(OperatorSpeexCommand.STOP_PLAY_AUDIO) {

			@Override
			public void doOperate(String param) {
				// The reference is kept, so pause and resume still reach this player.
				if (null != mSpxPlayer) {
					mSpxPlayer.stopPlay();
				}
			}

		}).addCommand(new AudioOperateCommand(OperatorSpeexCommand.PAUSE_PLAY) {

			@Override
			public void doOperate(String param) {
				if (null != mSpxPlayer) {
					mSpxPlayer.pause();
				}
			}

		}).addCommand(new AudioOperateCommand(OperatorSpeexCommand.RESUME_PLAY) {

			@Override
			public void doOperate(String param) {
				if (null != mSpxPlayer) {
					mSpxPlayer.resume();
				}
			}

		});
	}

	@Override
	public void onNotify(NotificationHandler.Message msg) {
		
		// 888: record end, 999: play end, 887: record timeout
		switch (msg.getType()){
		case 888:{
			SpeexRecorder.RecordEndMessage m = (SpeexRecorder.RecordEndMessage) msg; 
			// Stored before the handler and native callback run, so both read the same seconds
			// through getRecordTime.
			mRecordTime = m.getRecordSeconds();
			
			Log.d("mmddt", "audio notify RECORD_END time = " + getRecordTime());
			
			if (mHandler != null){
				mHandler.onRecordEnd(this);
			}
			
			AudioJNIHelper.onRecordEnd(getRecordTime());
			break;
		}
		case 999:{
			// The Java handler is notified before the native callback gets the finished file path.
			if (mHandler != null){
				mHandler.onPlayEnd(this);
			}
			
			SpeexDecoder.PlayEndMessage m = (SpeexDecoder.PlayEndMessage) msg;
			AudioJNIHelper.onPlayEnd(m.getCurPlayingFilePath());
			break;
		}
		case 887:{
			// As the last case, it ends without a break.
			Log.d("mmddt", "audio notify RECORD_TIMEOUT");
			setRecordTimeout(true);			
			AudioJNIHelper.onRecordTimeout();
		}
		}
	}

	private void setRecordTimeout(boolean timeoutState) {
	}
}
