// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Common type of what UMSocialService.setShareMedia accepts: an image or a per-platform content.
package com.umeng.socialize.media;

public interface UMediaObject {
}
