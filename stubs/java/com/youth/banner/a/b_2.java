// Stand-in for the banner library (com.youth.banner): the listener told which page was clicked.
package com.youth.banner.a;

public interface b_2 {
    void a(int position);
}
