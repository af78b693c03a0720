// Stand-in for the unserved com.awesomedialog.blennersilva.awesomedialoglibrary library: a button's action.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
