// Stand-in for the UC game SDK, which no registry serves (README): a paid order. The stand-in's
// pay never succeeds, so only test code makes one.
package cn.uc.gamesdk.info;

public class OrderInfo {
}
