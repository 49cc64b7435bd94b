package com.tortatro;

import android.os.Handler;
import android.os.Message;

import com.dortatix.ar.Constant;

/**
 * Posts message 4101 to the handler roughly every 65 ms until the thread is interrupted.
 */
public class DrawThread extends Thread{

	private Handler handler = null;
	
	public DrawThread(Handler handler){
		this.handler = handler;
	}
	
	public void run(){
	
		while(true){
			Message msg = handler.obtainMessage(Constant.DRAW);
			handler.sendMessage(msg);
			try {
				// An interrupt ends the loop.
				sleep(65);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	};
}
