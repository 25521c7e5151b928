/*
 * Holds resolution, frame rate and bitrate settings for a playback stream; HikPlayback copies the
 * raw values into the SDK compression struct, and getBitrateValue converts the bitrate field to
 * kbps.
 */
package app.playback.quality;

/**
 * 视频质量参数
 */
public class QualityParams
{
	/**
	 * 码率表，按码率类型查询码率（单位：kbps）
	 */
	public static final int[] BITRATE_TABLE = { 0, 16, 32, 48, 64, 80, 96,
			128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896, 1024,
			1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384 };
	/**
	 * Passed to the SDK as a byte, so only its low 8 bits take effect there.
	 */
	public int resolution;
	public int frameRate;
	/**
	 * Either a table index or a top-bit-flagged custom value; getBitrateValue decodes both.
	 */
	public int bitrate;
	
	public QualityParams()
	{
		
	}

	public QualityParams(int resolution, int frameRate, int bitrate)
	{
		super();
		this.resolution = resolution;
		this.frameRate = frameRate;
		this.bitrate = bitrate;
	}


	public int getBitrate()
	{
		return bitrate;
	}

	public void setBitrate(int bitrate)
	{
		this.bitrate = bitrate;
	}

	/**
	 * 获取码率<br>
	 * 以下为支持的固定码率列表（单位：kbps）<br>
	 * 16,32,48,64,80,96,128,160,192,224,256,320,384,448,512,640，768，896，1024<br>
	 * 1280，1536，1792，2048，3072，4096，8192，16384<br>
	 * 最高位为1时表示自定义码率，类型超出码率表时返回0
	 */
	public int getBitrateValue()
	{
		int bitrate = 0;
		int bitrateType = getBitrate();

		// A set top bit marks a custom rate whose lower 31 bits are divided by 1024, e.g.
		// 0x80000000 plus 2048000 gives 2000. Otherwise the value indexes the table: 7 gives 128,
		// while 28 or more gives 0.
		if ((bitrateType & 0x80000000) != 0)
		{
			bitrate = (bitrateType & 0x7fffffff) / 1024;
		}
		else if (bitrateType >= 0 && bitrateType < BITRATE_TABLE.length)
		{
			bitrate = BITRATE_TABLE[bitrateType];
		}

		return bitrate;
	}

	public void setFrameRate(int frameRate)
	{
		this.frameRate = frameRate;
	}

	public int getFrameRate()
	{
		return frameRate;
	}

	public void setResolution(int resolution)
	{
		this.resolution = resolution;
	}

	public int getResolution()
	{
		return resolution;
	}

}
