/*
 * Turns fetched page source into an HTML fragment, and shuru picks the query. For 1 it fetches
 * page search pages through PageService.getHtml and joins them into one buffer. It then splits
 * that buffer at four markers and reads the n-th piece of every split as post n. For 2 it reads a
 * level and a bar name from each piece of one home page. A failed fetch, or a piece without its
 * end marker, throws out of getTieba rather than giving a partial result.
 */
package DrareLio;

import PageService.PageService;

/**
 * Builds an HTML fragment of a user's recent posts (shuru 1) or bar list (shuru 2) by cutting the
 * fetched page source at fixed text markers. Any other shuru returns an empty string.
 */
public class DrareLio {
	
	//接收到一个中文用户名 ，用其get网页所有内容
	public  String getTieba(String tiebaid , int page , int shuru ) throws Exception{
		

	//创建一个 StringBuilder 类来存储网页源代码
		StringBuilder sb = new StringBuilder();
	//创建一个 StringBuilder 类来存储提取有用信息
		StringBuilder tiebasb = new StringBuilder();
	
	//选择查询内容 ： 1：查最近回复 、 2：查贴吧列表
		 switch(shuru){
		 case 1:
			    //获取要查询用户的 回复记录 
			 	for (int startpage=1; startpage<=page; startpage++ ){
				 	// pn runs from 1 to page, so page 3 appends three result pages to sb before
				 	// any parsing. A page of 0 or less fetches nothing.
				 	String srcurl = "http://tieba.baidu.com/f/search/ures?kw=&qw=&rn=10&un="+tiebaid
									+ "&only_thread=&sm=1&sd=&ed=&ie=gbk&pn="+startpage;
					sb.append(PageService.getHtml(srcurl,"GBK"));
			}
			 //提取有用信息	
		 	String tiebasb_1 = sb.toString();
		 	// Each split puts the text before the first marker at index 0, so fields are read from
		 	// index 1 on. The i-th piece of each array is taken as the same post.
		 	String [] tiebaUser = tiebasb_1.split("target=\"_blank\" >");
			String [] tieba_data = tiebasb_1.split("p_date\">");
			String [] tieba_name = tiebasb_1.split("p_violet\">");
			String [] tieba_href = tiebasb_1.split("<a class=\"bluelink\" href=\"");
			
				// The header goes in before any post, so case 1 never returns an empty string,
				// even when no post is found.
				tiebasb.append("   <font color=\"red\">示例[shì]吧出品!</font><br>");
			for (int index=1; index<tiebaUser.length; index++ ){
					 // A piece with no "<" gives -1, and substring then throws out of getTieba.
					 int end = tiebaUser[index].indexOf("<");
					 // Every split needs at least as many pieces as tiebaUser, and the p_violet
					 // split at least 2*index. Otherwise an index runs past its array and getTieba
					 // throws.
					 int end_date = tieba_data[index].indexOf("<");
					 // Reads only pieces 1, 3, 5 and so on of the p_violet split, skipping every
					 // second one.
					 int end_tiebaname = tieba_name[index*2-1].indexOf("<");
					 int end_href = tieba_href[index].indexOf("\"");
					 
					 String tieba = tiebaUser[index].substring(0, end);
					 String mdate = tieba_data[index].substring(0, end_date);
					 String tiebaname = tieba_name[index*2-1].substring(0, end_tiebaname);
					 String href = tieba_href[index].substring(0, end_href);
				
					// For post 1 in java吧 dated 12-15 21:40, this gives 【1】, 在java吧 in yellow and
					// the date in green. Rendered HTML collapses the spaces, so the line reads 【1】
					// 在java吧 12-15 21:40 发表.
					tiebasb.append("【"+index+"】"+"   在"+"<font color=\"#EEEE00\">"+tiebaname+"吧</font> <font color=\"green\">" + mdate+"</font> 发表<br>");
					  // Pieces that start with 回复 are shown as replies; the rest get the thread
					  // tag.
					  if(0==tiebaUser[index].indexOf("回复")){
						  // href is only a path, such as /p/912?pid=112, so it is put after the
						  // fixed host to form the full address.
						  tiebasb.append(tieba+"<br>"+"<font color=\"#6C6C6C\">地址</font>:http://tieba.baidu.com"+href+"<br>");

					  }else{ 	tiebasb.append("<font color=\"red\">█主题█</font>"+
							  	tieba+"<br>"+"<font color=\"#6C6C6C\">地址:</font>http://tieba.baidu.com"+href+"<br>");
					}
				} 
			break;

			
		 case 2:		
			 //获取要查询用户的 吧 列表
			 	String srcurl_tieba = "http://www.baidu.com/p/"+tiebaid+"?from=tieba";
				sb.append(PageService.getHtml(srcurl_tieba,"UTF-8"));
		 		String tiebasb_2 = sb.toString();
					tiebasb.append("<font color=\"red\">  示例[shì]吧出品,此功能不做更新！</font>--贴吧列表<br>");
		 	 	String [] tiebanames = tiebasb_2.split("class=level>");
		 	for (int index=1; index<tiebanames.length; index++ ){
		 		 // A piece starting 12级</span> gives the level 12级. The name ends at the first 吧.
		 		 int end = tiebanames[index].indexOf("<");
		 		 int end_name = tiebanames[index].indexOf("吧");
		 		 String level = tiebanames[index].substring(0, end);
		 		 // The name starts 79 characters past 级, skipping 级 and the 78 characters of
		 		 // markup before the link text. A 吧 before that point makes substring throw.
		 		 String tiebaname = tiebanames[index].substring(tiebanames[index].indexOf("级")+79,end_name);
		 		 tiebasb.append(level+"---"+tiebaname+"吧<br>");
			}
			break;
		 	}
		// A shuru other than 1 or 2 matches no case, so the empty tiebasb comes back.
		return tiebasb.toString();
	}

	
	
}
