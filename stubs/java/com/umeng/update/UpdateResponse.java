// Stand-in for the Umeng update SDK's UpdateResponse (the update offered); the stand-in offers none.
package com.umeng.update;

public class UpdateResponse {
}
