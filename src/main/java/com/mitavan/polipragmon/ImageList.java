/*
 * Holds an image's sub id, its file name and its image data as a string array.
 */
package com.mitavan.polipragmon;

public class ImageList {
	int _SUB_ID;
	String _fileName;
	String[] _ImageBytes;
}
