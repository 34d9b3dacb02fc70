package com.rennolia.single.face;

/**
 * 推送SDK的标记接口
 */
public interface IKaiserPush {
}
