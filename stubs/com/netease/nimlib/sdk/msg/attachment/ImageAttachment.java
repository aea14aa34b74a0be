// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg.attachment;

/** The payload of a picture message. */
public class ImageAttachment extends FileAttachment {
}
