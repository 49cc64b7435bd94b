/*
 * Reads a package file in FilePack's layout back into records. The File constructor keeps any
 * non-null file; the path constructor keeps it only if folder and file exist. getData loads the
 * whole file into filebuff and walks it with an Index cursor through getBytes. It checks the head
 * marker, compares the stored total with the real length, reads type/length/content records until
 * 12 bytes remain, then checks the tail. An empty list means no file was set; null means the head,
 * size or tail check failed.
 */
package com.tortatro.Comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析文件
 *
 */
public class Unpack {
	/**
	 * Stays null when a constructor rejects its input, which makes getData return an empty list.
	 */
	private File file = null;
	private byte[] filebuff;
	
	/**
	 * 解析文件并取出数据 构造函数
	 * @param File file
	 */
	public Unpack(File tempfile){
		if(tempfile!=null)
			this.file = tempfile;
	}
	
	/**
	 * 解析文件并取出数据 构造函数
	 * @param String filepath
	 * @param String filename
	 */
	public Unpack(String filepath,String filename){
		File path = new File(filepath);
		if(path.exists()){
			File tempFile = new File(filepath,filename);
			if(tempFile.exists()){
				this.file = tempFile;
			}
		}
	}
	
	/**
	 * 返回解析后的文件数据
	 * @return List<TypeToObject> List类型为空时表示失败
	 */
	public List<TypeToObject> getData(){
		List<TypeToObject> list = new ArrayList<TypeToObject>();
		if(file==null)
			return list;
		try {
			System.out.println("1");
			InputStream input = new FileInputStream(file);
			// The whole file is held in memory, and every offset below is checked against this
			// buffer.
			filebuff = new byte[(int)file.length()];
			try {
				System.out.println("2");
				input.read(filebuff,0,(int)file.length());
				input.close();
			} catch (IOException e) {
				System.out.println("3");
				e.printStackTrace();
			}
			System.out.println("4");
			Index index = new Index();
			String tempStr = Tran.byteToString(getBytes(index, 4));
			System.out.println("head="+tempStr);
			if(!tempStr.equals("pao")){
				System.out.println("5");
				return null;
			}
			System.out.println("6");
			tempStr = Tran.byteToInt(getBytes(index, 4))+"";
			// Compared as decimal strings, which amounts to comparing the two ints. For example, a
			// package holding one 100-byte file must be exactly 128 bytes.
			if(tempStr.equals(filebuff.length+"")){
				while(true){
					// Stops once only the 12-byte tail remains; each pass consumes 8 header bytes
					// plus the record length.
					if(index.getIndex()>=filebuff.length-12)
						break;
					System.out.println("8");
					byte[] tempbyte;
					TypeToObject typetoobj = new TypeToObject();
					int type = Tran.byteToInt(getBytes(index, 4));
					int tempint = Tran.byteToInt(getBytes(index, 4));
					tempbyte = getBytes(index, tempint);
					typetoobj.type = type;
					typetoobj.Obj = tempbyte;
					list.add(typetoobj);
				}
				System.out.println("9");
				tempStr = Tran.byteToString(getBytes(index,12));
				if(!tempStr.equals("paopaoend")){
					System.out.println("10");
					return null;	
				}
			}
			else{
				System.out.println("7");
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A FileNotFoundException is only printed, so the list returned in that case is empty.
		return list;
	}

	/**
	 * Copies count bytes from the cursor and advances it. If fewer than count bytes remain, it
	 * returns null and leaves the cursor unchanged.
	 */
	private byte[] getBytes(Index index,int count){
		byte[] buff = null;
		if(index.getIndex()+count<=filebuff.length){
			buff = new byte[count];
			for(int i=0;i<buff.length;i++){
				buff[i] = filebuff[index.getIndex()+i];
			}
			index.setIndex(index.getIndex()+count);
		}
		return buff;
	}
	
	/**
	 * Mutable cursor shared by successive getBytes calls; a fresh one starting at 0 is made for
	 * each getData call.
	 */
	private class Index{
		private int index;
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}
	
}
