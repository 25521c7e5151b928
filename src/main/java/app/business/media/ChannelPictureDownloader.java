/*
 * Captures JPEG snapshots from device channels through HCNetSDK, shrinks each into a small
 * thumbnail file and records that file on the channel and in PictureCache. captureJpeg calls the
 * SDK capture and grows its buffer on error 43, then saveJpeg downsamples the bytes and writes
 * them to a file obtained through ensureFile. queryJpegCapability holds the AccountManager lock on
 * a device while it asks for capability XML built by buildChannelXml; parseMinResolutionIndex and
 * findMinimum read resolution indexes out of such XML. downloadPictures chains PrepareCaptureFunc,
 * CaptureFunc and SaveFunc in RxJava, each given this instance. Listeners live in a list guarded
 * by its own monitor.
 */
package app.business.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import app.device.business.AccountManager;
import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;
import app.picture.cache.PictureCache;
import app.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 频道图片下载。
 * 
 * 
 */
public class ChannelPictureDownloader
{
    public static String                        logTag = "ChannelPictureDownloadBusiness";
    
    /**
     * Shared object, null until getInstance is first called.
     */
    public static ChannelPictureDownloader      instance;
    
    /**
     * Registered callbacks. Every access in this class synchronizes on the list itself, so adds
     * and removes from different threads don't interleave. The same listener can be added twice,
     * because addListener does not check contains.
     */
    public ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
    
    public ChannelPictureDownloader()
    {
        super();
    }
    
    /**
     * The method is static synchronized, so it locks on the class. Two threads making the first
     * call therefore cannot both create an object through this method.
     */
    public synchronized static ChannelPictureDownloader getInstance()
    {
        if (null == instance)
        {
            instance = new ChannelPictureDownloader();
        }
        
        return instance;
    }
    
    /**
     * 计算List 中最小整数值
     * @param integerList
     * @return int
     */
    public final int findMinimum(List<Integer> integerList)
    {
        // An empty list gives -1. parseMinResolutionIndex also uses -1 to mean failure, so a real
        // -1 entry in the list cannot be told apart from that.
        if (integerList.size() < 1)
        {
            return -1;
        }
        
        // Starting at MAX_VALUE makes the first element always replace it. For example, [9, 5, 22]
        // gives 9, then 5, and stays 5. A null element throws NullPointerException when unboxed
        // for the comparison.
        int minimum = Integer.MAX_VALUE;
        for (int i = 0; i < integerList.size(); i++)
        {
            if (integerList.get(i) < minimum)
            {
                minimum = integerList.get(i);
            }
        }
        
        return minimum;
    }
    
    /**
     * 检查文件是否存在，不存在就创建。
     * @param filePath
     * @return File
     */
    public final File ensureFile(String filePath)
    {
        File file = new File(filePath);
        // An existing file is returned as it is and is not truncated here; the FileOutputStream in
        // saveJpeg overwrites it later. If creation throws IOException, for example because the
        // parent folder is missing, the result is null and the caller must check for it.
        if ( !file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                
                return null;
            }
        }
        
        return file;
    }
    
    /**
     * 构造查询抓拍能力的XML串。
     * @param channelNo
     * @return String
     */
    public final String buildChannelXml(int channelNo)
    {
        // Builds a DOM with root JpegCaptureAbility (attribute version "2.0") and a single
        // channelNO child that holds the number. For channel 3 the result is one line,
        // <channelNO>3</channelNO> inside the root, with no XML declaration. Any builder or
        // transformer exception is printed and the method returns null, which queryJpegCapability
        // treats as failure.
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            // 根元素
            Element rootElement = doc.createElement("JpegCaptureAbility");
            rootElement.setAttribute("version", "2.0");
            doc.appendChild(rootElement);
            
            // channelNO元素
            Element channelNoNode = doc.createElement("channelNO");
            channelNoNode.setTextContent(String.valueOf(channelNo));
            rootElement.appendChild(channelNoNode);
            
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            
            StringWriter stringWriter = new StringWriter();
            tf.transform(new DOMSource(doc), new StreamResult(stringWriter));
            
            return stringWriter.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * 查询抓拍能力
     * @param deviceDetail  设备对象
     * @param channel       通道对象
     * @return String
     */
    public final String queryJpegCapability(DeviceDetail deviceDetail, ChannelInfo channel)
    {
        // If the lock is not obtained, the method returns null without calling the SDK. Every
        // later exit path calls unlock once, so any return added before the final unlock must
        // unlock as well.
        boolean isLock = AccountManager.getInstance()
            .tryLock(deviceDetail);
        if ( !isLock)
        {
            return null;
        }
        
        byte[] content = null;
        try
        {
            String channelXml = buildChannelXml(channel.getChannelNo());
            if (null == channelXml)
            {
                AccountManager.getInstance()
                .unlock(deviceDetail);
                return null;
            }
            
            // The bytes are encoded in UTF-8, the same encoding set on the transformer that
            // produced the text.
            content = channelXml.getBytes("UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            AccountManager.getInstance()
            .unlock(deviceDetail);
            return null;
        }
        // The output buffer is 128 KiB, which is 131072 bytes. The answer is copied into it by
        // NET_DVR_GetXMLAbility.
        byte[] outBuffer = new byte[1024 * 128];
        INT_PTR ptr = new INT_PTR();
        
        // The first query uses ability type 15. Only when that call fails and the last error is
        // 1001 is the query repeated once, with type 1026 and a new buffer and pointer. Any other
        // error, or a failed second call, unlocks and returns null.
        int command = 15;
        if ( !HCNetSDK.getInstance()
            .NET_DVR_GetXMLAbility(deviceDetail.getSessionTimeout(), command, content, content.length,
                outBuffer, outBuffer.length, ptr))
        {
            if (1001 != HCNetSDK.getInstance()
                .NET_DVR_GetLastError())
            {
                AccountManager.getInstance()
                .unlock(deviceDetail);
                return null;
            }
            else
            {
                // 换用另一种能力类型再查询一次
                outBuffer = new byte[1024 * 128];
                ptr = new INT_PTR();
                command = 1026;
                if ( !HCNetSDK.getInstance()
                    .NET_DVR_GetXMLAbility(deviceDetail.getSessionTimeout(), command, content, content.length,
                        outBuffer, outBuffer.length, ptr))
                {
                    AccountManager.getInstance()
                    .unlock(deviceDetail);
                    return null;
                }
            }
        }
        
        // The channel is marked as queried only after one of the two SDK calls has succeeded;
        // failed queries leave the flag unchanged.
        channel.getCaptureAbility()
        .setQueried(true);
        
        // The lock is released before the buffer is decoded, because the remaining steps don't
        // talk to the device.
        AccountManager.getInstance()
        .unlock(deviceDetail);
        
        // A null result from ByteUtils.trimZeroBytes gives null. Otherwise, new String(byte[])
        // decodes the bytes with the platform default charset.
        byte[] data = ByteUtils.trimZeroBytes(outBuffer);
        if (null == data)
        {
            return null;
        }
        return new String(data);
    }
    
    /**
     * 注册监听器。
     * @param listener   下载监听器
     * @return void
     */
    public void addListener(DownloadListener listener)
    {
        // A null listener is ignored silently.
        synchronized (listeners)
        {
            if (null != listener)
            {
                listeners.add(listener);
            }
        }
    }
    
    /**
     * 保存压缩图片
     * @param task            下载任务
     * @param channel         通道
     * @param content         实时数据缓存
     * @return void
     */
    public final void saveJpeg(CaptureTask task, ChannelInfo channel, byte[] content)
    {
        // If ensureFile returns null, the image is still decoded and downsampled; the null file is
        // checked only just before writing.
        File file = ensureFile(task.getFilePath());
        
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
        
        FileOutputStream out = null;
        try
        {
            // 图片压缩
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Because of the integer division, this is true only from 1025 * 1024 = 1,049,600
            // bytes upward. Larger encodings are redone at quality 50 into the same stream after
            // it has been emptied.
            if (baos.toByteArray().length / 1024 > 1024)
            {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
                baos.reset();// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
            }
            
            // With inJustDecodeBounds set, this decode fills only outWidth and outHeight and
            // returns no bitmap. The flag is cleared afterwards so the same options can drive the
            // real decode.
            ByteArrayInputStream boundsStream = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 只读取图片尺寸
            newOpts.inJustDecodeBounds = true;
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(boundsStream, null, newOpts);
            newOpts.inJustDecodeBounds = false;
            
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            // The target box is 144 pixels wide for landscape images and 176 pixels tall for
            // portrait ones.
            float width = 144f;
            float height = 176f;
            int be = 1;//be=1表示不缩放
            // For 1920x1080, w > h and 1920 > 144, so be = (int) 13.33 = 13. For 1080x1920, be =
            // (int)(1920 / 176) = 10. Square images match neither branch and keep be = 1. Android
            // rounds inSampleSize down to a power of two, so 13 actually decodes at 1/8, giving
            // 240x135.
            if (w > h && w > width)
            {// 如果宽度大的话根据宽度固定大小缩放
                be = (int)(newOpts.outWidth / width);
            }
            else if (w < h && h > height)
            {// 如果高度高的话根据高度固定大小缩放
                be = (int)(newOpts.outHeight / height);
            }
            
            // If the bounds pass could not read the image, Android sets outWidth and outHeight to
            // -1. Neither branch then runs, and be stays 1.
            if (be <= 0)
            {
                be = 1;
            }
            newOpts.inSampleSize = be;//设置缩放比例
            // A new stream over the compressed bytes is needed because the earlier streams have
            // been consumed. Assigning it to inputStream makes the finally block close this one.
            inputStream = new ByteArrayInputStream(baos.toByteArray());
            bitmap = BitmapFactory.decodeStream(inputStream, null, newOpts);
            
            // With no file, the method returns before writing, and the thumbnail path and the
            // cache are left as they were.
            if (null == file)
            {
                return;
            }
            // FileOutputStream truncates the existing file. The downsampled bitmap is then encoded
            // into it at quality 100.
            out = new FileOutputStream(file);
            
            // 将压缩后的图片写入本地文件保存
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            
            // The thumbnail path and the PictureCache entry are set only after the write and flush
            // succeed. The cache entry is keyed by the device address and holds the file's name
            // and absolute path.
            Log.i(logTag, "下载成功");
            // 修改缩略图信息
            channel.setThumbnailPath(task.getFilePath());
            //将图片添加到缓存中去
            PictureCache.getInstance()
                .addPicture(task.getDevice()
                    .getAddress(),
                    file.getName(),
                    file.getAbsolutePath());
        }
        catch (Exception e)
        {
            // Any exception ends up here and clears the thumbnail path to an empty string. This
            // includes the NullPointerException thrown when decodeStream returns null for content
            // it cannot decode.
            Log.e(logTag, "图片保存或压缩失败");
            // 修改缩略图信息
            channel.setThumbnailPath("");
        }
        finally
        {
            // Both streams are closed in every case; a failure while closing is only printed.
            if (null != inputStream)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Asks the SDK to write a JPEG of the channel, taken with the task's parameters, into
     * finalBuffer of length bufferSize. On success the whole buffer goes to saveJpeg.
     */
    public final void captureJpeg(CaptureTask task, ChannelInfo channel, byte[] finalBuffer,
        int bufferSize)
    {
        INT_PTR nCurLen = new INT_PTR();
        if (HCNetSDK.getInstance()
            .NET_DVR_CaptureJPEGPicture_NEW(task.getDevice()
                .getSessionTimeout(), channel.getChannelNo(), task.getJpegParams(),
                finalBuffer, bufferSize, nCurLen))
        {
            saveJpeg(task, channel, finalBuffer);//将下载的图片保存到本地并压缩
        }
        else
        {
            
            int errCode = HCNetSDK.getInstance()
                .NET_DVR_GetLastError();
            Log.i(logTag, "download error is" + errCode + "channel messagechannelNo:"
                + channel.getChannelNo() + "DBID：" + channel.getDbId());
            // On error 43 the buffer is made four times larger and the capture is repeated
            // recursively; any other error clears the thumbnail path. The limit check multiplies
            // in long so it cannot overflow int. For example, starting at 1,000,000 bytes, the
            // retries use 4,000,000 and then 16,000,000 bytes. The next size would be 64,000,000,
            // which is at least 20054016, so the method returns and leaves the thumbnail
            // untouched.
            if (errCode == 43)
            {
                // 缓冲区不足，扩大后重新抓图
                int fixedBufferSize = bufferSize * 4;
                
                if ((long)bufferSize * 4 >= 20054016)
                {
                    return;
                }
                byte[] fixedBuffer = new byte[fixedBufferSize];
                captureJpeg(task, channel, fixedBuffer, fixedBufferSize);
            }
            else
            {
                // 修改缩略图信息
                channel.setThumbnailPath("");
            }
        }
    }
    
    /**
     * 下载频道图片
     * @param channels         频道列表
     * @param isFinalDownload   是否最后一次下载
     * @param downloadTime      下载时间
     */
    public void downloadPictures(ArrayList<ChannelInfo> channels, final boolean isFinalDownload,
        final long downloadTime)
    {
        // Each channel passes through the three Func stages in order. Under RxJava,
        // subscribeOn(io) runs the source and the maps on an io thread, and observeOn delivers to
        // SuccessAction or ErrorAction on the Android main thread. An error reaches ErrorAction
        // and ends the stream, so the channels after it are not processed.
        Observable.from(channels)
            .map(new PrepareCaptureFunc(this))
            .map(new CaptureFunc(this))
            .map(new SaveFunc(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SuccessAction(this, isFinalDownload, downloadTime),
                new ErrorAction(this));
    }
    
    /**
     * 根据分辨率Index获取对应的像素值
     * @param index
     * @return int
     */
    public final int getPixelCount(int index)
    {
        // Maps a resolution index to width * height; for example, index 6 gives 640 * 480 =
        // 307,200. Indexes 9 and 19, and any index outside 0 to 22 including negative ones, all
        // give 1920 * 1080 = 2,073,600.
        int pixelCount = 0;
        switch (index)
        {
            case 0:
                pixelCount = 352 * 288;// CIF
                break;
            case 1:
                pixelCount = 176 * 144;// QCIF
                break;
            case 2:
                pixelCount = 532224;
                break;
            case 3:
                pixelCount = 1600 * 1200;// UXGA
                break;
            case 4:
                pixelCount = 1200 * 400;
                break;
            case 5:
                pixelCount = 1280 * 720;// 720P
                break;
            case 6:
                pixelCount = 640 * 480;// VGA
                break;
            case 7:
                pixelCount = 1280 * 960;// 960p
                break;
            case 8:
                pixelCount = 1200 * 1200;
                break;
            case 9:
                pixelCount = 1920 * 1080;// 1080P
                break;
            case 10:
                pixelCount = 2560 * 1920;
                break;
            case 11:
                pixelCount = 486400;
                break;
            case 12:
                pixelCount = 2048 * 1536;
                break;
            case 13:
                pixelCount = 5013504;
                break;
            case 14:
                pixelCount = 2448 * 1200;
                break;
            case 15:
                pixelCount = 2040 * 960;
                break;
            case 16:
                pixelCount = 1024 * 768;
                break;
            case 17:
                pixelCount = 1280 * 1024;
                break;
            case 18:
                pixelCount = 960 * 576;
                break;
            case 19:
                pixelCount = 1920 * 1080;// 1080P
                break;
            case 20:
                pixelCount = 576 * 576;
                break;
            case 21:
                pixelCount = 2048 * 1152;
                break;
            case 22:
                pixelCount = 2560 * 1440;// 1440p
                break;
            default:
                pixelCount = 1920 * 1080;// 1080P
                break;
        }
        return pixelCount;
    }
    
    /**
     * 解析XML字符串，返回最小分辨率序号
     * @param xmlStr
     * @return int
     */
    public final int parseMinResolutionIndex(String xmlStr)
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException e)
        {
            // 解析器不支持时保持默认配置
        }
        
        Document document = null;
        // A null or empty string skips parsing and leaves document null, so the method returns -1.
        // Each parse exception is printed and also gives -1.
        if (null != xmlStr && !"".equals(xmlStr) )
        {
            try
            {
                DocumentBuilder builder = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(xmlStr));
                document = builder.parse(is);
            }
            catch (ParserConfigurationException e1)
            {
                e1.printStackTrace();
                return -1;
            }
            catch (SAXException e)
            {
                e.printStackTrace();
                
                return -1;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return -1;
            }
        }
        if (null == document)
        {
            return -1;
        }
        // 查找ManualCapture元素
        document.normalize();
        // getElementsByTagName searches all descendants, so ManualCapture, ResolutionEntry and
        // index elements count at any depth. If there is no ManualCapture element, the method
        // returns -1.
        NodeList captureInfoList = document.getElementsByTagName("ManualCapture");
        if (null != captureInfoList && captureInfoList.getLength() >= 1)
        {
            // 只取第一个，后面就不要了
            Element captureInfoElement = (Element)captureInfoList.item(0);
            
            NodeList resolutionList = captureInfoElement.getElementsByTagName("ResolutionEntry");
            if (null == resolutionList || resolutionList.getLength() < 1)
            {
                return -1;
            }
            
            List<Integer> indexList = new ArrayList<Integer>();
            for (int i = 0; i < resolutionList.getLength(); i++)
            {
                Element entryStrElement = (Element)resolutionList.item(i);
                // Entries without an index element are skipped. The text of the first index
                // element is parsed with Integer.valueOf, which throws an uncaught
                // NumberFormatException for non-numeric text. An empty index element has no first
                // child and throws NullPointerException.
                NodeList indexNodeList = entryStrElement.getElementsByTagName("index");
                if (null == indexNodeList || indexNodeList.getLength() < 1)
                {
                    continue;
                }
                
                indexList.add(Integer.valueOf(indexNodeList.item(0)
                    .getFirstChild()
                    .getNodeValue()));
            }
            if (indexList.size() < 1)
            {
                return -1;
            }
            
            // Returns the smallest index, not a pixel count; for example, indexes 9, 5 and 22 give
            // 5.
            return findMinimum(indexList);
        }
        return -1;
    }
    
    /**
     * 反注册监听器。
     * @param listener 监听器
     * @return void
     */
    public void removeListener(DownloadListener listener)
    {
        // Removes only the first equal occurrence of the listener; a listener that was never added
        // is ignored.
        synchronized (listeners)
        {
            if (listeners.contains(listener))
            {
                listeners.remove(listener);
            }
        }
    }
    
    /**
     * Callback that receives a channel, whether its download succeeded, and a download time.
     */
    public interface DownloadListener
    {
        public void onResult(ChannelInfo channel, boolean isSuccess, long downloadTime);
    }
    
}
