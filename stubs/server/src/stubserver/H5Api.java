// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;

/**
 * h5Api: the plain HTML pages the app's WebViews open (rules, agreements, help), and h5?imageName=
 * (a page showing one picture: an uploaded key, or a catalogue picture by name).
 */
public class H5Api {

	private static final String[][] PAGES = {
		{ "cashOut", "提现规则",
			"提现金额须不少于1元，且不超过钱包可用余额。",
			"提现需先完成实名认证并设置支付密码，资金将转入您填写的支付宝账户。",
			"提现申请提交后1至3个工作日内到账，节假日顺延。" },
		{ "integralRule", "积分规则",
			"每日签到、发布闲置、完成交易均可获得积分。",
			"积分可在积分商城兑换优惠券和礼品，兑换后不退还积分。",
			"以不正当手段获取的积分，平台有权扣除。" },
		{ "realNameRule", "实名认证说明",
			"为保障交易安全，提现前须完成实名认证。",
			"请上传本人身份证正反面照片，姓名与身份证号须与照片一致。",
			"认证信息仅用于身份核验，平台将严格保密。" },
		{ "walletDescription", "钱包说明",
			"卖出闲置的货款在买家确认收货后进入钱包余额。",
			"余额可以提现到支付宝，也可以在购买时直接使用。",
			"钱包资金流水可在“资产明细”中查看。" },
		{ "platformProtocol", "好闲置用户协议",
			"欢迎使用好闲置。注册即表示您同意遵守本协议及平台各项规则。",
			"用户应保证发布的商品信息真实、合法，不得发布违禁物品。",
			"买卖双方应在平台内完成交易，因私下交易造成的损失由用户自行承担。" },
		{ "alipay", "支付宝保障",
			"买家付款后，货款由平台暂为保管，确认收货后才会打给卖家。",
			"如商品与描述不符，买家可在确认收货前申请退款。",
			"全程支付宝担保交易，资金安全有保障。" },
		{ "tuihuo", "退货政策",
			"买家在确认收货前可申请退款，卖家同意后按原路退回货款。",
			"已发货的订单，买家需将商品寄回，运费由责任方承担。",
			"卖家拒绝退款时，买家可申请平台介入处理。" },
		{ "helpAndFeedback", "帮助与反馈",
			"如何发布闲置？点击首页底部的“发布”，拍照并填写描述和价格即可。",
			"如何联系卖家？在商品详情页点击“私信”即可与卖家聊天。",
			"如有其他问题或建议，欢迎在“意见反馈”中告诉我们。" },
		{ "redEnveloppeRule", "红包规则",
			"新用户注册即送新人红包，邀请好友注册双方均可获得红包。",
			"红包在有效期内可用于抵扣订单金额，过期自动失效。",
			"每笔订单限用一个红包，红包不可兑现。" },
		{ "useCouponRule", "红包使用规则",
			"下单时可选择一个满足使用条件的红包抵扣。",
			"订单取消或退款后，未过期的红包将退回账户。",
			"红包金额大于订单金额时，差额不予退还。" },
	};

	public static void register(Routes r) {
		for (String[] page : PAGES) {
			r.raw("h5Api/" + page[0], (q, ex) -> {
				StringBuilder body = new StringBuilder();
				for (int i = 2; i < page.length; i++) {
					body.append("<p>").append(page[i]).append("</p>\n");
				}
				html(ex, q.path, page[1], body.toString());
			});
		}
		r.raw("h5Api/h5", (q, ex) -> {
			String name = q.param("imageName", "");
			if (name.isEmpty()) {
				html(ex, q.path, "好闲置", "<p>页面不存在</p>\n");
				return;
			}
			String src;
			synchronized (q.store) {
				src = name.startsWith("http://") || name.startsWith("https://") ? name
						: q.store.files.containsKey(name) ? q.store.fileUrl(name) : q.store.baseUrl + "img/" + name;
			}
			html(ex, q.path, "好闲置", "<img style=\"width:100%\" src=\"" + escape(src) + "\">\n");
		});
	}

	static void html(HttpExchange ex, String path, String title, String body) throws IOException {
		String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + title + "</title></head>\n<body>\n<h3>" + title + "</h3>\n" + body + "</body></html>\n";
		System.out.println("[stub] " + path + " -> page");
		StubServer.send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
