package com.tortatro;

import android.graphics.Bitmap;
import android.view.View;

import com.tortatro.NetModel.Letter;

/**
 * One floating bubble on screen, tied to the message it shows.
 */
public class PaoPao {
  
	Letter letter;//泡泡对应的消息
	float speed;   //泡泡的纵向运动速度
	Bitmap bitmap; //泡泡的图像
	float ox = 0,oy = 0;  //泡泡的初始位置
	float x = 0,y = 0;    //泡泡运动的当前坐标
	/**
	 * The point the bubble drifts toward; on arrival it trades places with ox, oy.
	 */
	float targetX = 0,targetY = 0;  //泡泡跟手机的触摸点有关，根据t时长算出泡泡这段时长内的偏移量
	View view = null;
	int width,height;     //泡泡的宽高
	int index;            //泡泡的纵向位置序号
	/**
	 * Origin flag; the notes give 0x81 for location bubbles and 0x82 for friend bubbles.
	 */
	byte type;   //本地没多大用 = 0×81 ，来自与位置的跑跑 = 0×82 ，来自与好友的跑跑
	long guid; //标识
}
