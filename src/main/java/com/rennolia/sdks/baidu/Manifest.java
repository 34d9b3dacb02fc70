/*
 * Holds one constant permission name string inside a nested permission class.
 */
package com.rennolia.sdks.baidu;

public final class Manifest {
    public static final class permission {
        public static final String bd = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.kola.snake.bd";
    }
}
